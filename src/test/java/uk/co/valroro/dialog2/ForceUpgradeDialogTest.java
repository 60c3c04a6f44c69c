package uk.co.valroro.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.callback.CacheModeListener;
import app.di.BaseActionBarActivity;
import standin.AppTestCase;

/** A2: the force upgrade dialog, which a screen shows when told to, sends the user to the store and closes the app. */
public class ForceUpgradeDialogTest extends AppTestCase {

    @Test
    public void upgradeOpensTheStoreAndLeaves() throws Exception {
        BaseActionBarActivity screen = (BaseActionBarActivity) launch();
        screen.onCacheMode(CacheModeListener.CacheMode.HARD);
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }
}
