/*
 * Checks that a new display name sent through the settings API is accepted and then shows on the
 * account the server returns. The API is built by hand with ApiModule from the application's
 * Retrofit, after signing up, and the answer is read synchronously.
 */
package app.settings.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.kernel.Either;
import standin.AppTestCase;
import u.a.b.l.d.c.settings.SettingsApi;
import uk.co.valroro.application.ApiModule;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto;
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto;

/** R3: a new display name is taken by the server and shows on the account. */
public class SettingsServiceImplTest extends AppTestCase {

    @Test
    public void displayNameChanges() {
        signUp("ann@example.com");
        // Built as the application's module builds it.
        SettingsApi settings = new ApiModule().provideRemoteConfigApi(DiscipleApplication.getInstance(),
                DiscipleApplication.getAppComponent().retrofitProvider.get());

        // blockingFirst waits for the first answer the call emits.
        Either<?, ChangeDisplayNameResponseDto> answer = settings.changeDisplayName(new ChangeDisplayNameRequestDto("Ann Stone")).blockingFirst();

        // The cast assumes Success; a Failure ends the test with a ClassCastException, not an
        // assertion message.
        assertNull(((Either.Success<ChangeDisplayNameResponseDto>) answer).getValue().getError());
        assertEquals("Ann Stone", api().getUserAccount().getUser().getDisplayName());
    }
}
