/*
 * Turns on the server's confirmation flag, refreshes the app's configuration and waits until it
 * reports the flag, then signs up and launches. checkConfirmedEmail on the main screen must answer
 * false and, after the looper runs, leave a dialog fragment tagged "emailConfirmation" whose
 * message names the user's address.
 */
package standin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;

import app.di.BaseActionBarActivity;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.DiscipleApplication;

/**
 * R4: where the configuration asks for confirmed addresses, writing (comments, chat, messages)
 * first asks a user whose address is unconfirmed to confirm it.
 */
public class EmailConfirmationTest extends AppTestCase {

    @Test
    public void unconfirmedAddressIsAskedToConfirm() throws Exception {
        server.configuration.emailConfirmationRequired = true;
        ConfigurationServiceUncached configuration = DiscipleApplication.getAppComponent().configurationServiceProvider.get();
        // The flag changes on the server after the application has started, so the configuration
        // is fetched again; without the wait, the check could still see the old value.
        configuration.update();
        waitFor(() -> configuration.getLatestConfiguration().isEmailConfirmationRequired());
        signUp("ann@example.com");
        BaseActionBarActivity main = (BaseActionBarActivity) launch();

        assertFalse(main.checkConfirmedEmail());
        idle();

        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("emailConfirmation");
        Dialog dialog = prompt.getDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("ann@example.com"));
    }
}
