package app.di;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** B4: a tap on the toolbar's header goes back to the home tab. */
public class ToolbarTest extends AppTestCase {

    @Test
    public void headerTapGoesHome() throws Exception {
        signUp("toolbar@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);
        main.findViewById(R.id.notifications).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(R.id.notifications, nav.getSelectedItemId());

        main.findViewById(R.id.toolbar_image).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(R.id.home, nav.getSelectedItemId());
    }
}
