package uk.co.valroro.domain.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.feed.postholder.PollAdapter;

import standin.Admin;
import standin.AppTestCase;
import standin.PostViews;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.rollingstones.R;

/** D1 and D3: the like button of a post on the wall likes it on the server and counts it once, and a second tap unlikes it. */
public class PostsViewHolderTest extends AppTestCase {

    @Test
    public void likeButtonLikesAndUnlikesThePost() throws Exception {
        signUp("liker@example.com");
        long id = api().createPost(new CreatePostRequest("Like this one", new PostRequestOptions("wall", false, false, null), null)).post.id;
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        waitFor(() -> PostViews.rowShowing(root, "Like this one") != null);

        PostViews.rowShowing(root, "Like this one").findViewById(R.id.like_post_button).performClick();
        waitFor(() -> api().getLike("Post", id).getLikes().size() == 1);
        assertEquals(1, api().getLike("Post", id).getLikes().size());
        waitFor(() -> PostViews.rowShowing(root, "1 like") != null);
        assertEquals(1, api().getPost(id).post.likesCount);
        assertEquals("1 like", ((android.widget.TextView) PostViews.rowShowing(root, "Like this one").findViewById(R.id.like_count)).getText().toString());

        PostViews.rowShowing(root, "Like this one").findViewById(R.id.like_post_button).performClick();
        waitFor(() -> api().getLike("Post", id).getLikes().isEmpty());
        assertEquals(0, api().getLike("Post", id).getLikes().size());
        waitFor(() -> PostViews.rowShowing(root, "0 likes") != null);
        assertEquals("0 likes", ((android.widget.TextView) PostViews.rowShowing(root, "Like this one").findViewById(R.id.like_count)).getText().toString());
    }

    /** W1, S2: a subscriber sees the photo of the subscriber-only post on the wall, and its tap opens it full screen. */
    @Test
    public void subscriberSeesThePremiumPhotoAndOpensIt() throws Exception {
        signUp("subscriber@example.com");
        Admin.grantSubscription(server, "subscriber@example.com", "rollingstones.premium.monthly");
        Activity main = launch();
        View row = premiumPost(main);
        assertEquals(View.GONE, row.findViewById(R.id.premium_content).getVisibility());
        ImageView photo = row.findViewById(R.id.content_image);
        waitFor(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());

        row.findViewById(R.id.content_image_container).performClick();
        Activity viewer = follow(main);
        assertEquals(server.url() + "/uploads/backstage.jpg", viewer.getIntent().getStringExtra("url"));
        waitFor(() -> viewer.findViewById(R.id.image_loading_progressbar).getVisibility() != View.VISIBLE);
        assertNotNull(((ImageView) viewer.findViewById(R.id.image)).getDrawable());
    }

    /** A subscriber-only post stays locked behind its premium label for a user without a subscription. */
    @Test
    public void premiumPostStaysLockedWithoutASubscription() throws Exception {
        signUp("free@example.com");
        View row = premiumPost(launch());
        assertEquals(View.VISIBLE, row.findViewById(R.id.premium_content).getVisibility());
    }

    /** The row of the wall's first subscriber-only post, scrolled to. */
    private static View premiumPost(Activity main) throws Exception {
        waitFor(() -> premiumRow(main.getWindow().getDecorView()) >= 0);
        RecyclerView wall = wall(main.getWindow().getDecorView());
        int position = premiumRow(wall);
        wall.scrollToPosition(position);
        waitFor(() -> wall.findViewHolderForAdapterPosition(position) != null);
        return wall.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of posts under root, or null. */
    private static RecyclerView wall(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof PollAdapter) return (RecyclerView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView list = wall(((ViewGroup) root).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** The position of the first subscriber-only post of the wall under root, or -1. */
    private static int premiumRow(View root) {
        RecyclerView list = wall(root);
        PollAdapter posts = list == null ? null : (PollAdapter) list.getAdapter();
        for (int i = 0; posts != null && i < posts.getItemCount(); i++) {
            if (posts.getItemViewType(i) == R.layout.item_post_adapter && posts.getItemAtPosition(i).isPremium()) return i;
        }
        return -1;
    }
}
