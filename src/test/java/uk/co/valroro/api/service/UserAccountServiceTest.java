/*
 * Changes the display name on the server only, subscribes to the account service's observable,
 * calls update and waits until at least one User has been emitted. It then checks that the current
 * user held by the user helper has the server's name, "Ann", which shows that the refresh saved it
 * locally.
 */
package uk.co.valroro.api.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.AppTestCase;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.User;

/** G6: refreshing the account saves the user as the server now has it. */
public class UserAccountServiceTest extends AppTestCase {

    @Test
    public void refreshSavesTheServersAccount() throws Exception {
        signUp("ann@example.com");
        api().updateUserAccount(new UpdateUserAccountRequest("Ann", null, null));
        UserAccountService service = DiscipleApplication.getAppComponent().userAccountServiceProvider.get();
        List<User> loaded = new ArrayList<>();
        service.asObservable().subscribe(loaded::add);

        service.update();
        waitFor(() -> !loaded.isEmpty());
        assertEquals("Ann", DiscipleApplication.getAppComponent().userHelperProvider.get().getCurrentUser().getDisplayName());
    }
}
