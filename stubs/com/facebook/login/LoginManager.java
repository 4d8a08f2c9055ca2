// Stand-in for the Facebook SDK (com.facebook.login): login signs in the identity that the system
// property facebook.id names, and reports a cancel when it is not set.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;

public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Callers register after starting the login, so the result is posted to the main looper and
     * goes to the callback registered by then. All permissions asked for are granted.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final HashSet<String> granted = new HashSet<>(permissions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                String id = System.getProperty("facebook.id");
                if (id == null || id.isEmpty()) {
                    callback.onCancel();
                    return;
                }
                AccessToken token = new AccessToken(id);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token, granted));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The last callback registered gets the login result.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
