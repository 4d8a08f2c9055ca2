package pt.jalverel.vetapp.widgets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import pt.jalverel.vetapp.R;

/**
 * The dialog asking the user to rate the app in the store.
 */
public class PetableRate {

    /**
     * The dialog shown last. Every timeline list of a screen hears the same bus event, so a call
     * while this screen's dialog is still showing does nothing.
     */
    private static AlertDialog showing;

    public static void showDialog(final Activity act) {
        if (showing != null && showing.isShowing() && showing.getOwnerActivity() == act) return;

        showing = new AlertDialog.Builder(new ContextThemeWrapper(act, R.style.AppThemeVariant))
                .setTitle(R.string.RATE_TITLE)
                .setMessage(R.string.RATE_TXT)
                .setPositiveButton(R.string.RATE_BTN_RATE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(act);
                    }
                })
                .setNegativeButton(R.string.RATE_BTN_LATER, null)
                .create();
        showing.setOwnerActivity(act);
        showing.show();
    }

    /**
     * Opens the app's page in the store app, or on the web when there is no store app.
     */
    private static void openStore(Activity act) {
        String id = act.getPackageName();
        try {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
