/*
 * Handles the broadcast sent after a DeepLinkDispatch routing attempt. It reads the dispatched URI
 * extra and, when the success flag is false or absent, the error message extra.
 */
package pt.jalverel.vetapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeepLinkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // intent for successful deeplink dispatch
        intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_URI");

        // intent for deeplink dispatch error
        if (!intent.getBooleanExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", false)) {
            intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE");
        }
    }
}
