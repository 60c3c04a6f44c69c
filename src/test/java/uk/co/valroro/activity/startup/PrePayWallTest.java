/*
 * Drives a signed-up user from the Events section to a members-only presale. The first request
 * must go through PrePayWallActivity, whose continue button leads to a paywall with a visible
 * not_now control. A second request from the same main screen must go straight to PayWallActivity.
 * askForPresale is the step shared by both requests: it waits for a "Presale" view, clicks it,
 * waits for the latest dialog to show and presses that dialog's positive button.
 */
package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** A17: members-only content leads through the pre-paywall, shown once, to a paywall that can be closed. */
public class PrePayWallTest extends AppTestCase {

    @Test
    public void prePaywallLeadsToTheClosablePaywallOnce() throws Exception {
        signUp("curious@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        openSection(main, "Events");
        askForPresale(main);
        Activity prePayWall = follow(main);
        assertEquals(PrePayWallActivity.class, prePayWall.getClass());
        prePayWall.findViewById(R.id.pre_paywall_continue).performClick();
        Activity payWall = follow(prePayWall);
        assertEquals(View.VISIBLE, payWall.findViewById(R.id.not_now).getVisibility());

        // main is reused without a relaunch, so this second request checks that the pre-paywall is
        // skipped once the user has passed through it.
        askForPresale(main);
        assertEquals(PayWallActivity.class, follow(main).getClass());
    }

    /** Taps the upcoming event's members-only "Presale" button and says yes to seeing the subscriptions. */
    private static void askForPresale(Activity main) throws Exception {
        View root = main.getWindow().getDecorView();
        waitFor(() -> find(root, "Presale") != null);
        click(find(root, "Presale"));
        // The dialog is read through ShadowDialog.getLatestDialog, so waiting for isShowing keeps
        // the click from landing on a dialog that has not yet appeared; the cast expects an
        // androidx AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
