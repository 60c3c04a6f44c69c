/*
 * Robolectric tests of the settings screen, reached from the profile tab's cog: it shows the
 * signed-in account's email address and changes the display name through a dialog. openSettings
 * launches the app, taps the profile tab, waits for the cog to show, taps it and returns the
 * activity it started. The name test signs up two users so that the later one, whose settings are
 * opened, can try a name the other already has.
 */
package uk.co.valroro.domain.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.AppTestCase;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.rollingstones.R;

/** R1: the settings cog of the profile tab opens the settings, which show the account's address. */
public class UserSettingsActivity2Test extends AppTestCase {

    /**
     * A user must already be signed up, since the profile tab and its settings show the signed-in
     * account.
     */
    private static Activity openSettings() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.profile).performClick();
        // The cog is tapped only once it is shown, since it appears only after the profile tab has
        // drawn.
        waitFor(() -> main.findViewById(R.id.settings_button).isShown());
        main.findViewById(R.id.settings_button).performClick();
        return follow(main);
    }

    @Test
    public void profileCogOpensSettingsWithTheAccountEmail() throws Exception {
        signUp("ann@example.com");
        Activity settings = openSettings();

        assertEquals(UserSettingsActivity2.class, settings.getClass());
        // Each settings row shows its title and the current value as one text split by a newline.
        assertTrue(texts(settings.getWindow().getDecorView()).contains(
                settings.getString(R.string.settings_change_email) + "\nann@example.com"));
    }

    /** R3: the name row's dialog changes the display name; a name that another user has is refused. */
    @Test
    public void nameRowChangesTheDisplayName() throws Exception {
        signUp("mia@example.com");
        api().updateUserAccount(new UpdateUserAccountRequest("Mia", null, null));
        // Bob signs up after Mia has taken the name, so the settings are opened for Bob.
        signUp("bob@example.com");
        Activity settings = openSettings();
        View root = settings.getWindow().getDecorView();
        // The row is found by the start of its text, since the full text also holds the current
        // name.
        TextView row = find(root, texts(root).stream().filter(text -> text.startsWith(settings.getString(R.string.settings_change_name))).findFirst().get());
        ListView list = (ListView) row.getParent();
        // A ListView row reacts to an item click on the list, not to a click on its own view.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        ((EditText) dialog.findViewById(R.id.text_input_edittext)).setText("mia");
        // Mia was saved with a capital M, yet the lower-case "mia" is expected to be refused, so
        // the check for a taken name must ignore case.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refusal opens a new dialog, which replaces the name dialog as the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(texts(refused.getWindow().getDecorView()).contains(settings.getString(R.string.error_message_user_taken_desc)));
        // Only the refusal is dismissed; the name dialog stays open and is used again for the
        // second try.
        refused.dismiss();

        ((EditText) dialog.findViewById(R.id.text_input_edittext)).setText("Bobby");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(root).contains(settings.getString(R.string.settings_change_name) + "\nBobby"));
        assertTrue(texts(root).contains(settings.getString(R.string.settings_change_name) + "\nBobby"));
        // Checks that the server holds the new name as well as the screen.
        assertEquals("Bobby", api().getUserAccount().getUser().displayName);
    }
}
