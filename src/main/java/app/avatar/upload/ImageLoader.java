package app.avatar.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.Collections;

import app.datastore.ContactsApi;
import app.navigation.PermissionRequester;
import app.ui.common.RequestCode;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.UpdateLocationRequest;
import uk.co.valroro.logging.Logger;
import uk.co.valroro.model.Configuration;

/**
 * The device's location service (one for the whole app). Once a screen that uses the location
 * enables it (the events screen does), it follows the activity in front: start asks for the coarse
 * location permission under RequestCode.COARSE_LOCATION, once, and, with it granted, listens to the
 * network provider of the platform's LocationManager until stop. The answer to the permission
 * request pauses and resumes the activity, whose resume starts the service again. Each location
 * heard is sent to the server as the user's location, on a thread of its own.
 */
public class ImageLoader implements LocationListener {

    /** At most one location every 15 minutes, and only after a move of a kilometre. */
    private static final long MIN_TIME_MS = 15 * 60 * 1000L;
    private static final float MIN_DISTANCE_M = 1000f;

    public DiscipleApi api;

    public PermissionRequester permissionRequester;

    public ContactsApi contactsApi;

    private LocationManager locationManager;

    private boolean enabled;

    private boolean permissionAsked;

    public void start(Activity activity, Configuration configuration) {
        if (!enabled) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked) {
                permissionAsked = true;
                permissionRequester.requestPermissions(activity,
                        Collections.singletonList(Manifest.permission.ACCESS_COARSE_LOCATION), RequestCode.COARSE_LOCATION);
            }
            return;
        }
        stop();
        locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
    }

    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    /**
     * A disabled service neither asks for the permission nor listens.
     */
    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    public void setup(Activity activity, Configuration configuration) {
        start(activity, configuration);
    }

    /**
     * The activity hands on every result; the service starts no screen for a result, so none is
     * its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onLocationChanged(Location location) {
        UpdateLocationRequest request = new UpdateLocationRequest(location.getLatitude(), location.getLongitude());
        new Thread(() -> {
            try {
                api.updateLocation(request);
            } catch (RuntimeException e) {
                Logger.error("Location not sent", e);
            }
        }, "location-upload").start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
