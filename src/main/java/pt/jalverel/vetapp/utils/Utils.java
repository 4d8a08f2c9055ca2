package pt.jalverel.vetapp.utils;

import android.content.res.Resources;

/**
 * Small helpers shared by screens.
 */
public class Utils {

    /**
     * Converts density-independent pixels to pixels on this device's screen.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
