package pt.jalverel.vetapp;

import android.support.v7.app.AppCompatActivity;

import java.util.Date;
import java.util.Locale;

/**
 * Base of the app's activities, and the home of the language and date the app sends and shows.
 */
public class PetableActivity extends AppCompatActivity {

    /**
     * The device's language code (for example "en" or "pt"), sent to the server with requests.
     */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Now.
     */
    public static Date getCurrentDate() {
        return new Date();
    }
}
