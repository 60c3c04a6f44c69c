/*
 * Opens settings from the profile tab and taps the first row of the settings list to show the
 * change-email dialog. It pauses and resumes the settings screen, then types a new address into
 * the dialog, presses its update button and waits until the fragment is removed. The server's
 * account must then hold the new address, and the first list row must read the settings label, a
 * newline and that address. find walks the view tree depth-first and returns the first view of the
 * requested type, or null when there is none.
 */
package uk.co.valroro.dialog2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** R2: the e-mail row of the settings changes the account's address on the server. */
public class ChangeEmailDialogFragmentTest extends AppTestCase {

    @Test
    public void newAddressIsSavedOnTheServer() throws Exception {
        signUp("ann@example.com");
        Activity main = launch();
        main.findViewById(R.id.profile).performClick();
        waitFor(() -> main.findViewById(R.id.settings_button).isShown());
        main.findViewById(R.id.settings_button).performClick();
        Activity settings = follow(main);
        ListView list = find(settings.getWindow().getDecorView(), ListView.class);
        // Position 0 is the email row; the final assertion reads the same item 0 after the change.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        // The screen pauses and resumes before the address is typed
        pauseAndResume(settings);

        // The dialog is looked up by its "change_email" tag after the pause and resume, so the
        // test types into the instance the fragment manager holds at that point.
        ChangeEmailDialogFragment dialog = (ChangeEmailDialogFragment)
                ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("change_email");
        ((EditText) dialog.getContentView().findViewById(R.id.text_input_edittext)).setText("ann.new@example.com");
        dialog.getContentView().findViewById(R.id.dialog_change_name_update_button).performClick();
        waitFor(() -> !dialog.isAdded());

        assertEquals("ann.new@example.com", api().getUserAccount().getUser().getEmail());
        assertEquals(settings.getString(R.string.settings_change_email) + "\nann.new@example.com", list.getAdapter().getItem(0));
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
