/*
 * Boots the app the way a phone would and prints what appears. It starts the StandInServer on the
 * port named by the backend.port system property, then launches LoginActivity with the launcher
 * intent. It builds at most one further activity, the one that LoginActivity starts, if any. print
 * then walks the screen's decor view depth first, skips every invisible subtree and lists each
 * text view or clickable view with its resource name and text, one per line. The server is stopped
 * at the end.
 */
package pt.jalverel.vetapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StandInServer;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pt.jalverel.vetapp.view.userlogin.LoginActivity;

/**
 * The app's start under Robolectric (README): runs the launcher against the stand-in backend and
 * prints what the first screen shows. Not a test; the build's test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws IOException {
        StandInServer server = StandInServer.start(Integer.getInteger("backend.port"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // The launcher hands a new user on to onboarding, a stored one to the main screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one hop is followed; a screen that itself starts another is printed as it is.
        if (next != null) {
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        // Reached only when nothing above threw, so a failure leaves the server running.
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The cast is unchecked; a class name that cannot be loaded is rethrown unchecked,
            // which stops the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // Anything not VISIBLE, whether invisible or gone, hides its whole subtree, children
        // included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView || view.isClickable()) {
            // Views without an id have a negative getId() (NO_ID is -1) and print an empty name;
            // positive ids are looked up as resource entry names.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent, so the output is a flat list in tree order rather
                // than a nested outline.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
