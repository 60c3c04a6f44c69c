package app.di2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.AppTestCase;

/** J1: with no push service to register with, the registrar stores nothing and retries later, each time later. */
public class GcmRegistrarTest extends AppTestCase {

    @Test
    public void unavailablePushServiceRetriesWithBackoff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GcmRegistrar registrar = new GcmRegistrar(app, api());
        boolean[] failed = {false};
        registrar.registerInBackground(new GcmRegistrar.RegistrationListener() {
            public void onSuccess() { }
            public void onFailure() { failed[0] = true; }
        });
        waitFor(() -> failed[0]);
        assertTrue(failed[0]);
        assertEquals("", registrar.getStoredRegistrationId(app));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(120000L, registrar.backoffMillis);
    }
}
