/*
 * Checks the location helpers. A fix from the system location manager reaches the engine as JSON.
 * getIsOpenLocationCode returns 1 or 0 from the permission state and the location mode, and
 * jumpAppLocationSetting picks a settings screen by that mode.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Test;

import java.util.Arrays;

public class LocationTest extends AppTestBase {

    private void setLocationMode(int mode) {
        // Writes the secure LOCATION_MODE setting, which decides whether location counts as on.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
    }

    @Test
    public void getPhoneLocationSendsTheFix() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppJni.getPhoneLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.5);
        fix.setLongitude(116.25);
        // A fix simulated after the request reaches the registered listener, which sends latitude
        // and longitude as JSON.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertEquals(Arrays.asList("setPhoneLocation({\"latitude\":39.5,\"longitude\":116.25})"), nativeCalls());
    }

    @Test
    public void getIsOpenLocationCodeFollowsPermissionAndMode() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // When a rationale should be shown, the call returns 1 without asking for the permission
        // again.
        assertEquals(1, AppJni.getIsOpenLocationCode());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        // Without a rationale, it returns 0 and requests fine location.
        assertEquals(0, AppJni.getIsOpenLocationCode());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        setLocationMode(Settings.Secure.LOCATION_MODE_OFF);
        // Once coarse location is granted, mode OFF gives 1 and high accuracy gives 0.
        assertEquals(1, AppJni.getIsOpenLocationCode());
        setLocationMode(Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        assertEquals(0, AppJni.getIsOpenLocationCode());
    }

    @Test
    public void jumpAppLocationSettingFollowsTheMode() {
        setLocationMode(Settings.Secure.LOCATION_MODE_OFF);
        AppJni.jumpAppLocationSetting();
        // With location off, the call opens the system location settings; otherwise it opens this
        // app's details page, named by a package: Uri.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStartedActivity().getAction());

        setLocationMode(Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        AppJni.jumpAppLocationSetting();
        Intent details = nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.zendebex.kk", details.getDataString());
    }
}
