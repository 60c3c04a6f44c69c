package standin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.kernel.Either;
import app.settings.backend.SettingsServiceImpl;
import kotlin.Pair;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.disciple.backend.service.settings.SettingsServiceRetrofit;
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto;
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto;
import uk.co.valroro.rollingstones.R;

/**
 * An error answer of the stand-in backend as the app's error mapping reads it: a display name that
 * another user has is refused with {"errors": {"display_name": "not_available"}}, which
 * SettingsServiceImpl turns into the "name taken" message.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayNameErrorTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("disciple_server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void takenDisplayNameShowsNameTaken() {
        Application application = RuntimeEnvironment.getApplication();
        AppNetwork network = new AppNetwork(application);
        network.signUp("ann@example.com");
        network.discipleApi().updateUserAccount(new UpdateUserAccountRequest("Ann", null, null));
        network.signUp("bob@example.com");
        // Built as ApiModule.provideRemoteConfigApi builds it.
        SettingsServiceImpl settings = new SettingsServiceImpl(application, SettingsServiceRetrofit.Companion.create(network.retrofit()));

        Either<?, ChangeDisplayNameResponseDto> answer = settings.changeName(new ChangeDisplayNameRequestDto("ann")).blockingFirst();

        ChangeDisplayNameResponseDto response = ((Either.Success<ChangeDisplayNameResponseDto>) answer).getValue();
        assertEquals(new Pair<>(application.getString(R.string.error_message_user_taken),
                application.getString(R.string.error_message_user_taken_desc)), response.getError());
    }
}
