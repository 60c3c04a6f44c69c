/*
 * Opens the menu tab and finds the sections list as the view of the nav host's current child
 * fragment. For each section it checks the row's text. When the section is in the expected map, it
 * taps the row, checks the nav controller's destination and pops back.
 */
package uk.co.valroro.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;

import java.util.Map;

import standin.AppTestCase;
import uk.co.valroro.helpers.navmenu.Section;
import uk.co.valroro.rollingstones.R;

/** B2: the menu tab lists the configured sections, and a tapped section opens its screen. */
public class MenuFragmentTest extends AppTestCase {

    @Test
    public void sectionsOpenTheirScreens() throws Exception {
        signUp("menu@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        main.findViewById(R.id.menu).performClick();
        idle();
        // The list is reached through the activity's primary navigation fragment, the nav host,
        // and then the primary fragment of its child manager, whose root view is the ListView.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        ListView list = (ListView) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        Map<String, Integer> screens = Map.of("Wall", R.id.group, "Help", R.id.webViewFragment,
                "All posts", R.id.group, "Groups", R.id.groupsFragment, "Live", R.id.viewLiveStreamFragment,
                "Events", R.id.events, "Music", R.id.musicPagerFragment, "Archive", R.id.archiveFolderFragment,
                "Friends and messages", R.id.fmPagerFragment);
        for (int i = 0; i < list.getCount(); i++) {
            String title = ((Section) list.getItemAtPosition(i)).getTitle();
            // Each row's adapter view is expected to be a TextView whose text matches the
            // section's title.
            assertEquals(title, ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
            // Sections missing from the map only have their title checked and are not opened.
            if (!screens.containsKey(title)) continue;
            list.performItemClick(null, i, i);
            idle();
            assertEquals(title, (int) screens.get(title), host.getNavController().getCurrentDestination().getId());
            // Popping back after each tap returns to the menu, so the next row's click starts from
            // the list.
            host.getNavController().popBackStack();
            idle();
        }
    }
}
