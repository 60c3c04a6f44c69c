/*
 * Drives the main activity's bottom navigation with Robolectric clicks along two paths. The first
 * checks that the toolbar image returns to the home tab. The second switches tabs after the search
 * indicator has opened hashtag search. After each click the test flushes or polls fragment
 * transactions, because they are not applied at once. The screen helper then reads the class name
 * of the nested navigation host's current fragment.
 */
package app.di;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** B4: a tap on the toolbar's header goes back to the home tab; the tabs still open after the toolbar's search. */
public class ToolbarTest extends AppTestCase {

    @Test
    public void headerTapGoesHome() throws Exception {
        signUp("toolbar@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);
        main.findViewById(R.id.notifications).performClick();
        // executePendingTransactions applies the tab's fragment change before the selected item is
        // read.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(R.id.notifications, nav.getSelectedItemId());

        main.findViewById(R.id.toolbar_image).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(R.id.home, nav.getSelectedItemId());
    }

    @Test
    public void tabsOpenTheirScreensAfterTheSearch() throws Exception {
        signUp("searcher@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        waitFor(() -> main.findViewById(R.id.search_indicator).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.search_indicator).performClick();
        waitFor(() -> "SearchHashtagFragment".equals(screen(main)));

        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);
        String[] screens = {"SearchHashtagFragment", "AccountFragment", "NotificationCentreFragment", "MenuFragment"};
        // These are indexes into the navigation menu; the order 1, 2, 0, 3, 0 visits every tab and
        // returns to tab 0 twice, so the search screen is checked again after other tabs.
        for (int tab : new int[] {1, 2, 0, 3, 0}) {
            main.findViewById(nav.getMenu().getItem(tab).getItemId()).performClick();
            // tab is a fresh variable on each iteration, so the lambda can capture it.
            waitFor(() -> screens[tab].equals(screen(main)));
            assertEquals(screens[tab], screen(main));
        }
    }

    /** The screen that the selected tab shows. */
    private static String screen(FragmentActivity main) {
        // The activity's primary navigation fragment is the nav host, and its child manager's
        // primary navigation fragment is the tab's screen; a null at either level throws.
        Fragment host = main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment().getClass().getSimpleName();
    }
}
