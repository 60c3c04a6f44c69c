package uk.co.valroro.domain.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** The events the stand-in's admin made, from the menu's events section to an event's buttons. */
public class EventsTest extends AppTestCase {

    @Test
    public void eventsListDetailsAndButtons() throws Exception {
        signUp("eve@example.com");
        Activity main = launch();
        View root = main.getWindow().getDecorView();

        // K1: the menu's events section shows its two tabs, both from the server, the upcoming
        // event with its three buttons; the past tab turns to the past events.
        openSection(main, "Events");
        waitFor(() -> texts(root).contains("Steel Wheels") && texts(root).contains("No Filter Tour"));
        List<String> list = texts(root);
        assertTrue(list.toString(), list.containsAll(List.of("Upcoming", "Past", "No Filter Tour", "Tickets", "Presale", "Ask us", "Steel Wheels")));
        ViewPager pager = main.findViewById(R.id.pager);
        tab(main, "Past");
        assertEquals(1, pager.getCurrentItem());
        tab(main, "Upcoming");
        assertEquals(0, pager.getCurrentItem());

        // K2: the card opens the event's details.
        click(find(root, "No Filter Tour"));
        waitFor(() -> texts(root).contains("The band live in the park."));
        assertEquals(R.id.eventViewFragment, destination(main));

        // K3: a premium-only button asks an unpaid user to subscribe; a mail button opens a chooser;
        // a link opens in the app's web view.
        find(root, "Presale").performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        find(root, "Ask us").performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto:tour@example.com",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData().toString());
        find(root, "Tickets").performClick();
        idle();
        assertEquals(R.id.webViewFragment, destination(main));
    }

    private static int destination(Activity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }
}
