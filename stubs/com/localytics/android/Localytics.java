// Stand-in for Localytics (com.localytics.android): the analytics service can't be had, so events are
// only written to the log.
package com.localytics.android;

import android.util.Log;

import java.util.Map;

public final class Localytics {

    private static final String TAG = "Localytics";

    private Localytics() {
    }

    /**
     * Logs the event name.
     */
    public static void tagEvent(String eventName) {
        Log.i(TAG, "tagEvent " + eventName);
    }

    /**
     * Logs the event name with its attributes.
     */
    public static void tagEvent(String eventName, Map<String, String> attributes) {
        Log.i(TAG, "tagEvent " + eventName + " " + attributes);
    }
}
