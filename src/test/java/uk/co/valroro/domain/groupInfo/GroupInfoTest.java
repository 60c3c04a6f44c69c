/*
 * Each test signs up a fresh user, reaches a group's info screen through open, taps a membership
 * button, then polls the group's membership status from the server through MembersRepository until
 * it changes. The same repository seeds membership before the screen opens, and that status
 * decides which route open takes to the group. The "tour" group is joined directly, while
 * "backstage" is joined by request.
 */
package uk.co.valroro.domain.groupInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.kernel.EitherKt;
import app.members.repository.MembersRepository;
import standin.AppTestCase;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.kernel.model.entity.MembershipStatus;
import uk.co.valroro.fragment.SearchHashtagFragment;
import uk.co.valroro.rollingstones.R;

/** Jobs P2–P5: a group's info screen, and joining, leaving or asking to join from it. */
public class GroupInfoTest extends AppTestCase {

    @Test
    public void groupInfoShowsTheGroupAndItsMembers() throws Exception {
        signUp("ann2@example.com");
        // Joining is blocked on so the user is already a member when open picks the Groups route.
        members().joinGroup("tour", new JsonObject()).blockingFirst();

        FragmentActivity main = open("tour");
        int count = EitherKt.valueOrNull(members().getGroup("tour").blockingFirst()).getMembersCount();
        // The expected line uses the server's own member count; with a count of 3 it is "Public
        // group - " followed by the members plural for quantity 3, with "3" as its argument.
        String extraInfo = "Public group - " + main.getResources().getQuantityString(R.plurals.members, count, String.valueOf(count));
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(extraInfo));

        assertTrue(texts(main.getWindow().getDecorView()).toString(), texts(main.getWindow().getDecorView()).contains(extraInfo));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Dates, tickets and travel plans."));
        // The leave button shows because the user joined before the screen opened.
        assertTrue(main.findViewById(R.id.group_info_button_leave).isShown());
    }

    @Test
    public void joiningAPublicGroupMakesMeAMember() throws Exception {
        signUp("ann3@example.com");

        FragmentActivity main = open("tour");
        main.findViewById(R.id.group_info_button_join).performClick();
        waitFor(() -> status("tour") == MembershipStatus.MEMBER);

        assertEquals(MembershipStatus.MEMBER, status("tour"));
    }

    @Test
    public void leavingAGroupAfterTheWarning() throws Exception {
        signUp("ann4@example.com");
        members().joinGroup("tour", new JsonObject()).blockingFirst();

        FragmentActivity main = open("tour");
        main.findViewById(R.id.group_info_button_leave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> main.findViewById(R.id.group_info_button_join).isShown());

        assertEquals(MembershipStatus.NOT_MEMBER, status("tour"));
        assertTrue(main.findViewById(R.id.group_info_button_join).isShown());
    }

    @Test
    public void cancellingAJoinRequest() throws Exception {
        signUp("ann5@example.com");
        FragmentActivity main = open("backstage");
        main.findViewById(R.id.group_info_button_request_to_join).performClick();
        // The cancel button appears once the join request is registered, and the server then
        // reports it as requested.
        waitFor(() -> main.findViewById(R.id.group_info_button_cancel).isShown());
        assertEquals(MembershipStatus.REQUESTED, status("backstage"));

        main.findViewById(R.id.group_info_button_cancel).performClick();
        waitFor(() -> main.findViewById(R.id.group_info_button_request_to_join).isShown());

        assertEquals(MembershipStatus.NOT_MEMBER, status("backstage"));
    }

    /**
     * Opens the group's wall as the user does, a group of theirs from the menu's Groups and another
     * found with the toolbar's search, and from the wall the group's info: a locked wall opens it
     * by itself, an open one when its header is tapped.
     */
    private static FragmentActivity open(String key) throws Exception {
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        String name = EitherKt.valueOrNull(members().getGroup(key).blockingFirst()).getName();
        // A member reaches the group from the menu's Groups section; anyone else must find it with
        // the toolbar's search.
        if (status(key) == MembershipStatus.MEMBER) {
            openSection(main, "Groups");
            waitFor(() -> find(root, name) != null);
            click(find(root, name));
        } else {
            waitFor(() -> main.findViewById(R.id.search_indicator).isShown());
            main.findViewById(R.id.search_indicator).performClick();
            idle();
            // The search fragment is nested: it is the primary navigation fragment of the
            // activity's primary navigation fragment's child manager.
            SearchHashtagFragment search = (SearchHashtagFragment) main.getSupportFragmentManager()
                    .getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
            waitFor(() -> search.getSearchView() != null);
            // Passing true submits the query as well as setting it.
            search.getSearchView().setQuery(name, true);
            waitFor(() -> find(search.requireView(), name) != null);
            click(find(search.requireView(), name));
        }
        // Either the info screen opens on its own or the wall's toolbar shows the group's name; in
        // the second case the header still has to be tapped.
        waitFor(() -> infoShown(main) || name.equals(((TextView) main.findViewById(R.id.toolbar_text)).getText().toString()));
        if (!infoShown(main)) {
            main.findViewById(R.id.toolbar_image).performClick();
        }
        waitFor(() -> infoShown(main));
        return main;
    }

    private static boolean infoShown(FragmentActivity main) {
        // The container is null until the info screen has been inflated, so it is looked up before
        // its visibility is read.
        return main.findViewById(R.id.info_content_container) != null && main.findViewById(R.id.info_content_container).isShown();
    }

    private static MembersRepository members() {
        return DiscipleApplication.getAppComponent().membersRepositoryProvider.get();
    }

    /** The signed-in user's membership of the group, as the server has it. */
    private static MembershipStatus status(String key) {
        // Reads the group fresh from the server each time, so polling sees status changes made by
        // the app's taps.
        return EitherKt.valueOrNull(members().getGroup(key).blockingFirst()).getMembershipStatus();
    }
}
