// Stand-in for the Facebook SDK (com.facebook): the token of the signed-in identity, carrying its id.
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    /**
     * The Facebook id of the identity; GraphRequest answers for it.
     */
    final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
