// Stand-in for the Facebook SDK (com.facebook): sign-in and sharing without Facebook's servers; see
// LoginManager for where the signed-in identity comes from.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static boolean initialized;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
