/*
 * Checks through the app's screens that the menu's groups entry lists a group the signed-up user
 * has joined: it expects "On Tour" and "Wall" to show and "Backstage" not to. The test signs up
 * and joins the group through the members repository before launching. It then switches the bottom
 * navigation to the menu tab, finds the section list by walking the view tree, clicks the
 * home-typed section and waits for the group's name.
 */
package app.groups.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.navmenu.Section;
import uk.co.valroro.helpers.navmenu.Section.SectionType;
import uk.co.valroro.rollingstones.R;

/** Job P1: the groups section of the menu lists the groups the user belongs to. */
public class MyGroupsTest extends AppTestCase {

    @Test
    public void myGroupsListTheGroupsIBelongTo() throws Exception {
        signUp("ann@example.com");
        // blockingFirst holds the test until the join has an answer, so the membership exists
        // before the screen first loads.
        DiscipleApplication.getAppComponent().membersRepositoryProvider.get().joinGroup("tour", new JsonObject()).blockingFirst();

        FragmentActivity main = (FragmentActivity) launch();
        View screen = main.getWindow().getDecorView();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.menu);
        // The menu's list is added after the tab switch; sections returns null until a ListView is
        // in the tree, so it is only read once the wait ends.
        waitFor(() -> sections(screen) != null);
        ListView sections = sections(screen);
        for (int i = 0; i < sections.getCount(); i++) {
            if (((Section) sections.getItemAtPosition(i)).getType() == SectionType.home) {
                // The child view at index i is passed as the clicked row, which matches adapter
                // position i only while the list shows from its first row.
                sections.performItemClick(sections.getChildAt(i), i, i);
            }
        }
        waitFor(() -> texts(screen).contains("On Tour"));

        // The screen's texts are the failure message, so a failed check shows what was on screen.
        assertTrue(texts(screen).toString(), texts(screen).contains("On Tour"));
        assertTrue(texts(screen).contains("Wall"));
        assertFalse(texts(screen).contains("Backstage"));
    }

    /** The list of the menu's sections. */
    private static ListView sections(View view) {
        // Depth-first in child order, so the first ListView found wins and any later one is never
        // reached; null when the tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = sections(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
