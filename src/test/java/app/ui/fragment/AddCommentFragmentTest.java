/*
 * Drives a wall post's comment bar in the running app for each kind of comment, then reads back
 * what the server stored and checks that the comment list shows it. Each test creates its post
 * through the API and opens its comments from the post's comment button. It then uses the bar's
 * controls and sends; send waits until the server counts one comment and returns it. The post id
 * and activity fields are set by openComments or showComments and read by send, shownInList and
 * replyTo, so one of the former must run first.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import app.comments.CommentsApi;
import app.kernel.Either;
import app.subscription.BillingServiceManager;
import standin.Admin;
import standin.AppTestCase;
import standin.PostViews;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.service.comments.dto.CommentDto;
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto;
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto;
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto;
import uk.co.valroro.rollingstones.R;
import uk.co.valroro.subscription.IabSubscription;

/**
 * E2: the comment bar of a post sends a sticker, a photo, a GIF, a link with its preview and an
 * @mention, each stored by the server and shown in the post's comments.
 */
public class AddCommentFragmentTest extends AppTestCase {

    /**
     * Id of the post under test; send and the reply checks query the server with it.
     */
    private long post;
    /**
     * The launched main activity, set by showComments, where every view of a test is looked up.
     */
    private Activity main;

    /** Signs up, opens the comments of a new post (with the comments given) from its comment button on the wall and waits for the comment bar. */
    private void openComments(String email, String... comments) throws Exception {
        // Signing up first makes the post and any seeded comments belong to this user.
        signUp(email);
        post = api().createPost(new CreatePostRequest("Say something", new PostRequestOptions("wall", false, false, null), null)).post.id;
        for (String comment : comments) {
            // blockingFirst makes each comment exist on the server before the app launches, so it
            // is listed when the comments open.
            comments().createComment("posts", String.valueOf(post), new CreateCommentRequestDto(comment)).blockingFirst();
        }
        // The post is found by its text on the wall, so this text must match the one given to
        // createPost.
        showComments("Say something");
    }

    /** Launches the app and opens the comments of the post with the text from its comment button on the wall. */
    private void showComments(String text) throws Exception {
        main = launch();
        View root = main.getWindow().getDecorView();
        // The wall row appears only after loading, so it is waited for; clicking a missing row
        // would throw a NullPointerException.
        waitFor(() -> PostViews.rowShowing(root, text) != null);
        PostViews.rowShowing(root, text).findViewById(R.id.comment_button).performClick();
        // The add-comment button showing is the sign that the comment bar is ready.
        waitFor(() -> main.findViewById(R.id.add_comment_post_button) != null);
    }

    /** Sends the bar's comment and returns it as the server lists it. */
    private CommentDto send() throws Exception {
        main.findViewById(R.id.add_comment_post_button).performClick();
        // Waiting on the server's count, not the screen, means the read below sees the stored
        // comment. The count must be exactly 1, so send fits only posts with no earlier comments.
        waitFor(() -> api().getPost(post).post.commentsCount == 1);
        // The cast assumes Success; a failed read ends the test with a ClassCastException.
        CommentsResponseDto page = ((Either.Success<CommentsResponseDto>) comments().getComments("posts", String.valueOf(post)).blockingFirst()).getValue();
        return page.getComments().get(0);
    }

    private static CommentsApi comments() {
        // The comments API of the application's component, used both to seed comments and to read
        // them back.
        return DiscipleApplication.getAppComponent().commentsApiProvider.get();
    }

    /** The visible view of the id in the comment list, once it shows. */
    private View shownInList(int id) throws Exception {
        // A one-element array lets the lambda hand out the view it found, since a captured local
        // must be effectively final.
        View[] found = new View[1];
        // Each poll searches anew, because rows of the comment list are bound and rebound as the
        // list loads.
        waitFor(() -> (found[0] = visible(main.findViewById(R.id.recycler_view), id)) != null);
        return found[0];
    }

    private static View visible(View root, int id) {
        // A view that is not VISIBLE ends the search along with its subtree, so a match inside a
        // hidden or gone parent is never returned; a null root gives null.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        // The instanceof test sits in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View view = visible(((ViewGroup) root).getChildAt(i), id);
            if (view != null) return view;
        }
        return null;
    }

    @After
    public void closeStore() {
        // storeProducts is static, so a product added by one test would otherwise stay for later
        // tests in the same JVM.
        BillingServiceManager.storeProducts.clear();
    }

    @Test
    public void postsASticker() throws Exception {
        openComments("stickers@example.com");
        main.findViewById(R.id.sticker_mode_icon).performClick();
        // Advancing the main looper's clock by 300 ms runs tasks posted with a delay up to then,
        // before the keyboard is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup keyboard = main.findViewById(R.id.stickers_view_container);
        // The keyboard's one child holds the sticker grid at index 1; the wait ends once the grid
        // has at least one row laid out.
        waitFor(() -> keyboard.getChildCount() == 1 && ((ViewGroup) keyboard.getChildAt(0)).getChildAt(1) instanceof RecyclerView
                && ((RecyclerView) ((ViewGroup) keyboard.getChildAt(0)).getChildAt(1)).getChildCount() > 0);
        ((RecyclerView) ((ViewGroup) keyboard.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();

        // send returns the server's copy, so the sticker id checked is the one stored for the
        // clicked sticker.
        assertEquals(11, send().getSticker().getId());
        // shownInList waits until a visible sticker image is in the comment list.
        assertNotNull(shownInList(R.id.sticker_image));
    }

    /** S4: a sold pack is offered on the purchase page for its product and unlocks once bought. */
    @Test
    public void soldStickerPackIsOfferedAndUnlocksOnceBought() throws Exception {
        // The product is added before the app launches, so it is in the store list when the
        // comment bar is built; closeStore removes it.
        BillingServiceManager.storeProducts.add(new IabSubscription("rollingstones.stickers.tour", "inapp", "£0.99",
                "990000", "GBP", "Tour 2026 stickers", "The tour's stickers", null));
        openComments("tour@example.com");
        main.findViewById(R.id.sticker_mode_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup keyboard = main.findViewById(R.id.stickers_view_container);
        // With null as the old view, any first sticker of the second pack is accepted; it is kept
        // to tell the rebuilt keyboard apart later.
        View locked = tourSticker(keyboard, null);
        locked.performClick();
        // The tap on the locked sticker opens a dialog; its positive button starts the purchase
        // page for a result.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The same intent is handed back to receiveResult below, so the result matches the request
        // the activity made.
        Intent page = shadowOf(main).getNextStartedActivityForResult().intent;
        // The page started from the intent must show the product's title and price.
        View offer = open(page).getWindow().getDecorView();
        waitFor(() -> texts(offer).contains("Tour 2026 stickers"));
        assertTrue(texts(offer).contains("£0.99"));

        // The store records the purchase; the page's return unlocks the pack in the comment bar.
        Admin.grant(server, "tour@example.com", "rollingstones.stickers.tour");
        // The server already holds the purchase, so the page's return alone, even as
        // RESULT_CANCELED, is what must unlock the pack.
        shadowOf(main).receiveResult(page, Activity.RESULT_CANCELED, null);
        // Passing the locked view makes the wait last until the keyboard is rebuilt with new
        // sticker views.
        tourSticker(keyboard, locked).performClick();
        assertEquals(21, send().getSticker().getId());
    }

    /** The first sticker of the keyboard's second pack, once a keyboard other than the one that showed the old one is shown. */
    private static View tourSticker(ViewGroup keyboard, View old) throws Exception {
        View[] sticker = new View[1];
        // Each poll clicks the second pack's tab while two packs show and the grid does not hold
        // two stickers. It then takes the grid's first sticker once two show. With old null, the
        // first poll showing two stickers returns; with old set, polling goes on while the same
        // view is still shown.
        waitFor(() -> {
            if (keyboard.getChildCount() != 1) return false;
            ViewGroup content = (ViewGroup) keyboard.getChildAt(0);
            // The pack tabs sit in the first child of the content's first child; the sticker grid
            // is the content's second child.
            ViewGroup packs = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            RecyclerView stickers = (RecyclerView) content.getChildAt(1);
            if (packs.getChildCount() == 2 && stickers.getChildCount() != 2) packs.getChildAt(1).performClick();
            // The grid counts as the second pack's only when it holds exactly two stickers.
            sticker[0] = stickers.getChildCount() == 2 ? stickers.getChildAt(0) : null;
            return sticker[0] != null && sticker[0] != old;
        });
        return sticker[0];
    }

    @Test
    public void uploadsAndPostsAPhoto() throws Exception {
        openComments("photos@example.com");
        main.findViewById(R.id.addMedia).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // A 64x64 PNG written to the cache directory and returned as the picker's data Uri stands
        // for the picked photo.
        File picture = new File(main.getCacheDir(), "front-row.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) main.findViewById(R.id.comment_text)).setText("From the front row");

        CommentDto comment = send();
        assertEquals(1, comment.getImages().size());
        // The original version's URL is expected to end in the picked file's base name with a .jpg
        // extension.
        assertTrue(comment.getImages().get(0).getVersions().get("original").getBaseUrl().endsWith("front-row.jpg"));
        assertNotNull(shownInList(R.id.content_image));
    }

    @Test
    public void postsAGifFromGiphy() throws Exception {
        openComments("gifs@example.com");
        main.findViewById(R.id.add_gif_button).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity giphy = open(picker);
        RecyclerView grid = giphy.findViewById(R.id.recycler);
        // The grid's adapter holding three items shows that the GIF results have loaded.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        grid.measure(0, 0);
        // RecyclerView creates its child views only during layout, so it is measured and laid out
        // to 1080x1920 before child 0 can be clicked.
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        // The click on a GIF starts a detail page, which is opened here.
        Activity detail = follow(giphy);
        detail.findViewById(R.id.next_button).performClick();
        // The detail page's result intent is passed on unchanged as the picker's result, as the
        // system would return it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, shadowOf(detail).getResultIntent());

        CommentDto comment = send();
        // Checks the URL stored for the comment's first GIF, in its original webp version.
        assertTrue(comment.getGifs().get(0).getWebp().getVersions().get("original").getBaseUrl().contains("tongue-logo"));
        assertNotNull(shownInList(R.id.gif_image));
    }

    @Test
    public void postsALinkWithItsPreview() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress to build the link.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            // Every path gets the same page, whose og:title the preview and the stored link must
            // carry.
            byte[] page = "<html><head><meta property=\"og:title\" content=\"Tour dates\"></head></html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        try {
            openComments("links@example.com");
            ((EditText) main.findViewById(R.id.comment_text)).setText("See http://127.0.0.1:" + site.getAddress().getPort() + "/tour");
            // Typing a URL into the bar makes the app fetch the page; the preview showing its
            // title comes before sending.
            waitFor(() -> PostViews.showing(main.findViewById(R.id.preview_container), "Tour dates") != null);

            // The stored comment carries the link's og metadata as the server read it.
            assertEquals("Tour dates", send().getExternalLinks().get(0).getOgMetadata().getTitle());
            waitFor(() -> PostViews.rowShowing(main.findViewById(R.id.recycler_view), "Tour dates") != null);
            assertNotNull(PostViews.rowShowing(main.findViewById(R.id.recycler_view), "Tour dates"));
        } finally {
            // Stopping in finally frees the port even when a wait or check fails.
            site.stop(0);
        }
    }

    @Test
    public void mentionsAPersonPickedFromTheSuggestions() throws Exception {
        openComments("mentions@example.com");
        EditText text = main.findViewById(R.id.comment_text);
        text.setText("");
        // Typing "@" and a name prefix is what brings up the suggestion popup, found through the
        // application's shadow.
        text.append("Thanks @Cre");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is either the ListView itself or a group holding it as the first
        // child.
        ListView list = (ListView) (suggestions.getContentView() instanceof ListView ? suggestions.getContentView()
                : ((ViewGroup) suggestions.getContentView()).getChildAt(0));
        // Picking the first suggestion replaces "@Cre" with the full name and a trailing space.
        list.performItemClick(null, 0, 0);
        assertEquals("Thanks @Crew ", text.getText().toString());

        CommentDto comment = send();
        long crew = api().searchUsers("Crew").getParticipants().get(0).getId();
        assertEquals(crew, comment.getMentions().get(0).getUserId());
        List<Integer> indices = comment.getMentions().get(0).getIndices();
        // The indices are start and end offsets into the content: in "Thanks @Crew " they are 7
        // and 12, giving "@Crew".
        assertEquals("@Crew", comment.getContent().substring(indices.get(0), indices.get(1)));
        waitFor(() -> PostViews.rowShowing(main.findViewById(R.id.recycler_view), "Thanks @Crew") != null);
        assertNotNull(PostViews.rowShowing(main.findViewById(R.id.recycler_view), "Thanks @Crew"));
    }

    /** E3 from the comment bar: the reply button of a comment makes the next comment a reply to it. */
    @Test
    public void repliesFromTheCommentBar() throws Exception {
        // One comment is seeded, so after the reply the post counts two.
        openComments("replies@example.com", "Encore?");
        waitFor(() -> PostViews.rowShowing(main.findViewById(R.id.recycler_view), "Encore?") != null);
        PostViews.rowShowing(main.findViewById(R.id.recycler_view), "Encore?").findViewById(R.id.btn_reply).performClick();
        ((EditText) main.findViewById(R.id.comment_text)).append("Satisfaction!");
        main.findViewById(R.id.add_comment_post_button).performClick();
        // The wait is on a count of 2, because the post's count includes the reply.
        waitFor(() -> api().getPost(post).post.commentsCount == 2);

        // The seeded comment is listed first; its replies are fetched by its id.
        CommentDto question = ((Either.Success<CommentsResponseDto>) comments().getComments("posts", String.valueOf(post)).blockingFirst()).getValue().getComments().get(0);
        List<CommentDto> replies = ((Either.Success<CommentRepliesResponseDto>) comments().getReplies(String.valueOf(question.getId())).blockingFirst()).getValue().getReplies();
        // endsWith allows the bar to put text, such as a mention, ahead of what was typed.
        assertTrue(replies.get(0).getContent(), replies.get(0).getContent().endsWith("Satisfaction!"));
    }

    /** Taps reply on the comment, once the list is scrolled to its position. */
    private void replyTo(int position, String comment) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Scrolling first makes the row exist as a view, which rowShowing needs to find it.
        list.scrollToPosition(position);
        waitFor(() -> PostViews.rowShowing(list, comment) != null);
        PostViews.rowShowing(list, comment).findViewById(R.id.btn_reply).performClick();
    }

    /** Replying to a second comment puts its author's @mention in place of the first one's. */
    @Test
    public void replyingToAnotherCommentSwapsTheMention() throws Exception {
        signUp("mick@example.com");
        api().updateUserAccount(new UpdateUserAccountRequest("Mick", null, null));
        post = api().createPost(new CreatePostRequest("Setlist", new PostRequestOptions("wall", false, false, null), null)).post.id;
        comments().createComment("posts", String.valueOf(post), new CreateCommentRequestDto("Encore?")).blockingFirst();
        // The second sign-up replaces the stored token, so the app launches as the second user.
        signUp("keith@example.com");
        api().updateUserAccount(new UpdateUserAccountRequest("Keith", null, null));
        comments().createComment("posts", String.valueOf(post), new CreateCommentRequestDto("Louder!")).blockingFirst();
        showComments("Setlist");
        EditText text = main.findViewById(R.id.comment_text);

        // Replying to one comment and then the other checks that the bar keeps only the latest
        // mention, not both.
        replyTo(2, "Louder!");
        assertEquals("@Keith ", text.getText().toString());
        replyTo(1, "Encore?");
        assertEquals("@Mick ", text.getText().toString());
    }
}
