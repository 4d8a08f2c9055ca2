// Stand-in for Google Play services (com.google.android.gms.common.api): names an API a client asks
// for (LocationServices.API, AppIndex.API); the stand-in client needs nothing from it.
package com.google.android.gms.common.api;

public final class Api {
}
