/*
 * Each case signs up a named user, sets custom field values and one wall post through api(), then
 * launches the app and selects the profile tab. The tests then check one of three things. The
 * first looks for the name, field label, value and post text. The second edits the first field in
 * EditAccountActivity and waits for the new value on the profile. The third clicks the row holding
 * a URL value and reads the url argument of the fragment the navigation host now shows.
 */
package uk.co.valroro.domain.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.rollingstones.R;

/** The profile tab with the user's posts (G1), editing its fields (G2) and opening a link among them (G4). */
public class AccountFragmentTest extends AppTestCase {

    /** Signs up a user with the custom field values (by field id) and opens their profile tab. */
    private static Activity profile(String name, String... values) throws Exception {
        signUp(name.toLowerCase() + "@example.com");
        api().updateUserAccount(new UpdateUserAccountRequest(name, null, null));
        JsonObject fields = new JsonObject();
        // Values are taken as id and value pairs, so an odd count throws on values[i + 1]; for
        // ("1", "London") the body becomes {"values":{"1":"London"}}.
        for (int i = 0; i < values.length; i += 2) fields.addProperty(values[i], values[i + 1]);
        JsonObject body = new JsonObject();
        body.add("values", fields);
        api().updateCustomUserValues(body);
        api().createPost(new CreatePostRequest(name + " was here", new PostRequestOptions("wall", false, false, null), null));

        Activity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.profile);
        // Waiting for values[1], the first field's value, means profile needs at least one pair,
        // and it returns only once the custom fields have been drawn.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(values[1]));
        return main;
    }

    @Test
    public void profileTabShowsTheAccount() throws Exception {
        Activity main = profile("Ann", "1", "London");
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Ann was here"));

        // "Hometown" is expected among the texts next to London, the value set for field id 1.
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Ann", "Hometown", "London", "Ann was here")));
    }

    @Test
    public void editedFieldIsSavedAndShown() throws Exception {
        Activity main = profile("Bea", "1", "London");
        main.findViewById(R.id.profile_button_edit).performClick();
        Activity edit = follow(main);
        assertEquals(EditAccountActivity.class, edit.getClass());

        // The first child of the edit container is taken as the row for field 1, with its EditText
        // at child index 1; a change to that row's layout would move these indices.
        ViewGroup hometown = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.profile_edit_container)).getChildAt(0);
        ((EditText) hometown.getChildAt(1)).setText("Paris");
        edit.findViewById(R.id.profile_save_button).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Paris"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Paris"));
    }

    @Test
    public void linkOnTheProfileOpensInTheApp() throws Exception {
        Activity main = profile("Cy", "3", "https://www.instagram.com/ann");
        View link = find(main.getWindow().getDecorView(), "https://www.instagram.com/ann");
        ((View) link.getParent()).performClick();
        idle();

        Fragment host = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("https://www.instagram.com/ann", shown.getArguments().getString("url"));
    }
}
