/*
 * Checks that launching as a signed-in user registers the device for push, and that the server
 * holds exactly one registration, keyed by the device's Android id. A second GcmRegistrar is built
 * only to read the stored registration id, which the test polls until it is non-empty. No dialog
 * may appear.
 */
package app.di2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.Admin;
import standin.AppTestCase;

/** J1: a signed-in user's launch registers the device for push, and the server keeps its registration id. */
public class GcmRegistrarTest extends AppTestCase {

    @Test
    public void launchRegistersTheDeviceWithTheServer() throws Exception {
        signUp("gcm@example.com");
        launch();
        Map<String, String> registrations = Admin.pushRegistrations(server, "gcm@example.com");
        Context app = RuntimeEnvironment.getApplication();
        GcmRegistrar registrar = new GcmRegistrar(app, api());
        waitFor(() -> !registrar.getStoredRegistrationId(app).isEmpty());

        assertNull(ShadowDialog.getLatestDialog());
        // A one-entry Map.of means the server must hold exactly this device's registration and no
        // other.
        assertEquals(Map.of(DeviceId.load(app).getAndroidId(), registrar.getStoredRegistrationId(app)), registrations);
    }
}
