/*
 * Runs an AccountRepository built from ApiModule against a BackendServer started once for the
 * class, without the application's component. AppNetwork signs up a new user and provides the
 * Retrofit 2 instance the repository uses. One test saves a custom field value and reads it back
 * on the account, along with the social network recognised from it. The other checks that a save
 * without values comes back as a Failure.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.account.model.Account;
import app.account.repository.AccountRepository;
import app.client.main.shared.core.repository.account.model.social.SocialNetwork;
import app.kernel.Either;
import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue;
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField;

/** A Retrofit 2 repository against the stand-in backend: a custom field value is saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class AccountRepositoryTest {

    /**
     * Static so that one server serves every test of the class.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // ApiModule reads disciple_server when the clients are built, so this must be set before
        // any repository call.
        System.setProperty("disciple_server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void savedCustomValueComesBackWithTheAccount() {
        AccountRepository repository = repository("ann@example.com");

        // website stays null if no field is titled "Website", and the getId call below then throws
        // a NullPointerException.
        CustomUserField website = null;
        for (CustomUserField field : success(repository.getCustomUserFields().blockingFirst())) {
            if (field.getTitle().equals("Website")) {
                website = field;
            }
        }
        JsonObject values = new JsonObject();
        // Values are keyed by field id as a string, for a body like {"values": {"<id>":
        // "<text>"}}.
        values.addProperty(String.valueOf(website.getId()), "https://www.instagram.com/ann");
        JsonObject body = new JsonObject();
        body.add("values", values);
        success(repository.updateCustomUserValues(body).blockingFirst());

        // The account's first emission must hold exactly the one value just saved.
        Account account = success(repository.getAccountSubject().blockingFirst());
        List<CustomValue> saved = account.getCustomUserValues();
        assertEquals(1, saved.size());
        assertEquals(website.getId(), saved.get(0).getFieldId());
        assertEquals("https://www.instagram.com/ann", saved.get(0).getText());
        // The saved Instagram URL must be recognised as INSTAGRAM.
        assertEquals(SocialNetwork.INSTAGRAM, saved.get(0).getSocialNetwork());
    }

    @Test
    public void aRefusedSaveIsAFailure() {
        AccountRepository repository = repository("bob@example.com");
        // The server refuses a body without values
        assertTrue(repository.updateCustomUserValues(new JsonObject()).blockingFirst() instanceof Either.Failure);
    }

    /**
     * Each call signs up the given address, so each test works as its own user.
     */
    private static AccountRepository repository(String email) {
        Application application = RuntimeEnvironment.getApplication();
        AppNetwork network = new AppNetwork(application);
        network.signUp(email);
        ApiModule module = network.module;
        // The repository is assembled from the module's providers as the module would assemble it.
        return module.provideAccountRepository(module.provideArchiveLocalDao(), module.provideAccountApi(network.retrofit()));
    }

    private static <T> T success(Either<?, T> either) {
        // A Failure becomes an AssertionError carrying its error, so a failed call reports the
        // server's answer instead of a ClassCastException.
        if (either instanceof Either.Failure) {
            throw new AssertionError("failed: " + ((Either.Failure<?>) either).getError());
        }
        return ((Either.Success<T>) either).getValue();
    }
}
