// Stand-in for Google Play services (com.google.android.gms.location): the fused location hands on
// the platform's last known location (GPS, else network), so a run or test sets the position through
// android.location.LocationManager.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class FusedLocationProviderApi {

    /**
     * Listeners with updates requested and not removed; a fix is handed on only to these.
     */
    private final Set<LocationListener> listeners = Collections.newSetFromMap(new WeakHashMap<LocationListener, Boolean>());

    FusedLocationProviderApi() {
    }

    /**
     * Reads the last known location at once (a missing permission throws SecurityException here,
     * as on a device) and hands it on later, once. When the client was built with an Activity the
     * fix waits until that Activity's window has been laid out, as a real fix never comes before
     * the first frame; otherwise it is posted to the main looper. Without a known location nothing
     * is handed on.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        Context context = client.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        listeners.add(listener);
        if (last == null) {
            return;
        }
        final Location fix = last;
        Runnable handOn = new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(fix);
                }
            }
        };
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            ((Activity) context).getWindow().getDecorView().post(handOn);
        } else {
            new Handler(Looper.getMainLooper()).post(handOn);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        listeners.remove(listener);
    }
}
