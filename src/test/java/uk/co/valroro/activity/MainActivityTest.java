/*
 * Clicks each bottom-navigation item from last to first. After flushing pending fragment
 * transactions, it reads the shown screen as the primary navigation fragment of the host's child
 * fragment manager and compares its class name with the expected list, which is in menu order.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** B1: each tab of the main screen's bottom navigation opens its screen. */
public class MainActivityTest extends AppTestCase {

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        signUp("tabs@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);
        String[] screens = {"WallFragment", "AccountFragment", "NotificationCentreFragment", "MenuFragment"};
        // Walks backwards, so item 3 is clicked first; screens[i] still pairs with the i-th menu
        // item.
        for (int i = screens.length - 1; i >= 0; i--) {
            main.findViewById(nav.getMenu().getItem(i).getItemId()).performClick();
            // Runs the transaction that the click queued, so the fragment lookups below see the
            // new screen.
            main.getSupportFragmentManager().executePendingTransactions();
            Fragment host = main.getSupportFragmentManager().getPrimaryNavigationFragment();
            Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(screens[i], screen.getClass().getSimpleName());
        }
    }
}
