// Stand-in for the Facebook SDK (com.facebook): the /me request answers the identity that the system
// properties name (facebook.name, facebook.email, facebook.country) for the token's id.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Accepted and not read: the answer always carries the whole identity.
     */
    public void setParameters(Bundle parameters) {
    }

    /**
     * Answers on the main looper, as the real request does. Without a token the object is null.
     */
    public void executeAsync() {
        final JSONObject me = accessToken == null ? null : me(accessToken.userId);
        final GraphResponse response = new GraphResponse(me);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, response);
            }
        });
    }

    /**
     * Builds {id, name, email, location: {location: {country}}}; a field whose property is not set
     * is left out, as Facebook leaves out what the user did not share.
     */
    private static JSONObject me(String id) {
        try {
            JSONObject me = new JSONObject();
            me.put("id", id);
            me.putOpt("name", System.getProperty("facebook.name"));
            me.putOpt("email", System.getProperty("facebook.email"));
            String country = System.getProperty("facebook.country");
            if (country != null) {
                me.put("location", new JSONObject().put("location", new JSONObject().put("country", country)));
            }
            return me;
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
    }
}
