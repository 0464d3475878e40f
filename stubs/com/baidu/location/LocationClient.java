/*
 * Replacement for the Baidu location SDK (not served), with only the members that this app calls.
 * It hands on to android.location.LocationManager: start() asks the GPS provider for updates and
 * passes each fix to the registered listeners; stop() removes the updates.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        // Fixes here are the GPS provider's raw WGS84 coordinates, while the Baidu SDK by default
        // reports them in another coordinate system.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, relay, Looper.getMainLooper());
    }

    public void stop() {
        locationManager.removeUpdates(relay);
    }
}
