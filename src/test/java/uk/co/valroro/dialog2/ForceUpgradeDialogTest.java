package uk.co.valroro.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Admin;
import standin.AppTestCase;

/** A2: a configuration that asks for a HARD upgrade shows the force upgrade dialog, which sends the user to the store and closes the app. */
public class ForceUpgradeDialogTest extends AppTestCase {

    /** The server asks for the upgrade before the app starts and fetches its configuration. */
    @BeforeClass
    public static void forceUpgrade() {
        Admin.forceUpgrade(server);
    }

    @Test
    public void hardCacheModeForcesTheUpgrade() throws Exception {
        signUp("old-version@example.com");

        FragmentActivity screen = (FragmentActivity) launch();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("forceUpgradeDialog") != null);
        ForceUpgradeDialog upgrade = (ForceUpgradeDialog) screen.getSupportFragmentManager().findFragmentByTag("forceUpgradeDialog");
        ((AlertDialog) upgrade.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }
}
