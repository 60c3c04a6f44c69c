/*
 * Checks that once the events section has loaded, a simulated device location reaches the server
 * for the signed-in user. Coarse location permission is granted before launch. The test waits for
 * the events list to show a known entry, then feeds a network-provider fix into Robolectric's
 * LocationManager shadow. It polls the server's admin view until a location is stored.
 */
package app.di;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Admin;
import standin.AppTestCase;

/** X1: the events screen turns the location service on; the device's location reaches the server. */
public class LocationServiceTest extends AppTestCase {

    @Test
    public void deviceLocationIsSentOnceEventsAreOpened() throws Exception {
        signUp("loc@example.com");
        // Granted before launch, so the permission is already in place when the events screen
        // starts the location service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        openSection(main, "Events");
        waitFor(() -> texts(root).contains("No Filter Tour"));

        Location park = new Location(LocationManager.NETWORK_PROVIDER);
        park.setLatitude(51.5073);
        park.setLongitude(-0.1657);
        park.setTime(System.currentTimeMillis());
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(park);
        waitFor(() -> Admin.location(server, "loc@example.com") != null);
        // The 1e-9 tolerance means the coordinates must reach the server without rounding.
        assertArrayEquals(new double[]{51.5073, -0.1657}, Admin.location(server, "loc@example.com"), 1e-9);
    }
}
