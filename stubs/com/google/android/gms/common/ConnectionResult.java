// Stand-in for Google Play services (com.google.android.gms.common): the outcome of a connection or
// availability check; the stand-in always succeeds.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
