/*
 * Robolectric tests that drive the app's screens against the test server to show a group's members
 * and let a group's admin answer requests to join. The helper member seeds each user by signing
 * up, setting a display name and joining a group through GroupMembersApi, and openGroup reaches a
 * group's wall from the menu. Each test first seeds its users, then launches the app, walks the
 * screens with the shared find, click, texts and waitFor helpers, and checks the outcome on screen
 * or through the API.
 */
package uk.co.valroro.domain.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.groupmembers.GroupMembersApi;
import app.kernel.EitherKt;
import standin.AppTestCase;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.service.members.dto.ParticipantDto;
import uk.co.valroro.rollingstones.R;

/** Jobs P6 and P7: a group's members, and its admin answering the requests to join. */
public class MembersTest extends AppTestCase {

    @Test
    public void membersListShowsTheGroupsMembers() throws Exception {
        // Bob and Ann both join the group with id "tour", which the app lists under the name "On
        // Tour".
        member("bob@example.com", "Bob", "tour");
        member("ann@example.com", "Ann", "tour");

        FragmentActivity main = (FragmentActivity) launch();
        View screen = main.getWindow().getDecorView();
        // The group's wall from the menu's Groups, its info from the wall's header, the list from its SEE ALL.
        openGroup(main, "On Tour");
        // Waits for the toolbar title to read the group's name, so the next tap hits the header of
        // that group's wall and not the screen it came from.
        waitFor(() -> "On Tour".contentEquals(((TextView) main.findViewById(R.id.toolbar_text)).getText()));
        main.findViewById(R.id.toolbar_image).performClick();
        waitFor(() -> find(screen, "SEE ALL") != null);
        click(find(screen, "SEE ALL"));
        // Waits until the member list has loaded, so the assertions below do not fail on a list
        // that is still empty.
        waitFor(() -> texts(screen).contains("Bob"));

        // Puts every text on screen into the failure message, so a failed run shows what the list
        // held instead.
        assertTrue(texts(screen).toString(), texts(screen).contains("Bob"));
        assertTrue(texts(screen).contains("Ann"));
    }

    @Test
    public void adminApprovesOneRequestAndDeclinesAnother() throws Exception {
        // Fan and Gus join "backstage"; the screen below counts their pending requests, so the
        // expected text says 2.
        member("fan@example.com", "Fan", "backstage");
        member("gus@example.com", "Gus", "backstage");
        api().login(new LoginParams("crew@example.com", "backstage")).getAuthenticationToken().save(RuntimeEnvironment.getApplication());
        api().completeOnboarding("");

        FragmentActivity main = (FragmentActivity) launch();
        View screen = main.getWindow().getDecorView();
        openGroup(main, "Backstage");
        waitFor(() -> texts(screen).contains("Review 2 membership requests"));
        main.findViewById(R.id.btnReviewRequests).performClick();
        waitFor(() -> texts(screen).contains("Fan") && texts(screen).contains("Gus"));
        // Fan is accepted and Gus declined, so the server ends with no pending requests and only
        // Fan added.
        row(screen, "Fan").findViewById(R.id.friend_request_accept).performClick();
        row(screen, "Gus").findViewById(R.id.friend_request_decline).performClick();
        // Both answers are sent in the background, so the test waits until the server's request
        // list for "backstage" is empty.
        waitFor(() -> EitherKt.valueOrNull(groupMembers().getMembershipRequest("backstage").blockingFirst()).getGroupMembershipRequests().isEmpty());

        assertTrue(EitherKt.valueOrNull(groupMembers().getMembershipRequest("backstage").blockingFirst()).getGroupMembershipRequests().isEmpty());
        List<String> members = new ArrayList<>();
        for (ParticipantDto user : EitherKt.valueOrNull(groupMembers().getGroupMembers("backstage").blockingFirst()).getUsers()) {
            members.add(user.getDisplayName());
        }
        // Gus, declined, is absent; the list is compared in the order the server returns it, Crew
        // first.
        assertEquals(List.of("Crew", "Fan"), members);
    }

    /** Signs up a user with a display name, who then joins or asks to join the group. */
    private static void member(String email, String displayName, String group) {
        // The name is set and the group joined as this newly signed-up user, and blockingFirst
        // waits until the join call has finished.
        signUp(email);
        api().updateUserAccount(new UpdateUserAccountRequest(displayName, null, null));
        groupMembers().joinGroup(group, new JsonObject()).blockingFirst();
    }

    /** Opens the wall of the group from the menu's Groups, where its row shows its name. */
    private static void openGroup(FragmentActivity main, String name) throws Exception {
        openSection(main, "Groups");
        waitFor(() -> find(main.getWindow().getDecorView(), name) != null);
        click(find(main.getWindow().getDecorView(), name));
    }

    private static GroupMembersApi groupMembers() {
        // The API comes from the application's component on each call.
        return DiscipleApplication.getAppComponent().groupMembersApiProvider.get();
    }

    /** The list row that shows the name. */
    private static View row(View view, String name) {
        // A row is a view group held directly by a RecyclerView whose R.id.name text equals the
        // name; the search goes depth-first and returns the first match, or null.
        if (view instanceof ViewGroup && ((ViewGroup) view).getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
            TextView text = view.findViewById(R.id.name);
            if (text != null && name.equals(text.getText().toString())) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = row(((ViewGroup) view).getChildAt(i), name);
                if (row != null) return row;
            }
        }
        return null;
    }
}
