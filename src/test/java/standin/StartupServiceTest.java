/*
 * Runs without AppTestCase: it starts its own BackendServer and sets only the disciple_server
 * property. StartupService is built by hand through its generated factory and members injector,
 * with the API, application and user helper taken from an AppNetwork. After update(null) the test
 * expects exactly one answer: the signed-up user, with wall as the first accessible group, whose
 * id the user helper now holds.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.common.events.EventDispatcher;
import app.navigation.UserHelper;
import dagger.internal.MembersInjectors;
import retrofit.RetrofitError;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.StartupResponse;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.api.service.StartupService_Factory;
import uk.co.valroro.api.service.StartupService_MembersInjector;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.User;

/** A legacy service (UncachedService on the Retrofit 1 API) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DiscipleApplication.class)
public class StartupServiceTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // Set in class setup, before any test builds an API.
        System.setProperty("disciple_server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startupBringsTheSignedInUserWithTheirGroups() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        AppNetwork network = new AppNetwork(application);
        network.signUp("ann@example.com");
        DiscipleApi discipleApi = network.discipleApi();
        UserHelper userHelper = network.module.provideUserHelper(application);
        // The injector takes no-op supertype injection, then providers for the API, application
        // and user helper, and one that makes a new EventDispatcher on each get.
        StartupService service = StartupService_Factory.create(StartupService_MembersInjector.create(
                MembersInjectors.noOp(), () -> discipleApi, () -> application, () -> userHelper, EventDispatcher::new)).get();
        List<StartupResponse> answers = new ArrayList<>();
        List<RetrofitError> errors = new ArrayList<>();
        // Both subscriptions are made before update(null), so its answer or error is collected.
        service.asObservable().subscribe(answers::add);
        service.errorObservable().subscribe(errors::add);

        service.update(null);
        // The loop ends on the first answer or error, or after ten seconds; idling the main looper
        // every 20 ms lets results posted there be delivered.
        long deadline = System.currentTimeMillis() + 10_000;
        while (answers.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("errors: " + errors, errors.isEmpty());
        assertEquals(1, answers.size());
        User user = answers.get(0).getUser();
        assertEquals("ann@example.com", user.getEmail());
        assertEquals("wall", user.getAccessibleGroups().get(0).getKey());
        assertEquals(user.getId(), userHelper.getUser().getId());
    }
}
