package uk.co.valroro.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** Q1, P8: the toolbar search finds hashtags and groups. */
public class SearchHashtagFragmentTest extends AppTestCase {

    @Test
    public void toolbarSearchFindsHashtagsAndGroups() throws Exception {
        signUp("search@example.com");
        api().followHashtag("stonesfans", "");
        FragmentActivity main = (FragmentActivity) launch();
        waitFor(() -> main.findViewById(R.id.search_indicator).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.search_indicator).performClick();
        idle();
        SearchHashtagFragment search = (SearchHashtagFragment) main.getSupportFragmentManager()
                .getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();

        // The followed list already shows #stonesfans: wait for the group answer too, or it may land after the next one's.
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        search.groupSearchService.operation().subscribe(ok -> answered.set(true));
        search.newQuery("stones");
        waitFor(() -> answered.get() && texts(search.requireView()).contains("#stonesfans"));
        assertTrue(texts(search.requireView()).contains("#stonesfans"));

        search.newQuery("wal");
        waitFor(() -> texts(search.requireView()).contains("Wall"));
        assertTrue(texts(search.requireView()).contains("Wall"));
    }
}
