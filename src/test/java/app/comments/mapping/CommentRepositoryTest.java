/*
 * Exercises comment replies, deletion, reporting, likes and the comments of an archive file
 * against the test server. Some steps call CommentsApi directly and others go through
 * CommentRepository. Each test signs up a user and creates a wall post, or uses a fixed asset id.
 * It then checks results by unwrapping the Either values of blocking Rx calls. The helpers take
 * fresh instances from the application's component on each call and return created ids as strings,
 * the form the comment calls take.
 */
package app.comments.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import app.comments.CommentsApi;
import app.comments.model.Comment;
import app.kernel.Either;
import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto;
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto;
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto;

/**
 * E3, E4, E5, E6 and D4: replies, deleting, reporting and liking comments, and the comments of an
 * archive file, through the comments repository and API that the comment screens use.
 */
public class CommentRepositoryTest extends AppTestCase {

    private static CommentsApi comments() {
        return DiscipleApplication.getAppComponent().commentsApiProvider.get();
    }

    private static CommentRepository repository() {
        return DiscipleApplication.getAppComponent().commentRepositoryProvider.get();
    }

    /**
     * Creates a wall post with fixed options and returns its numeric id as a string.
     */
    private static String post(String text) {
        return String.valueOf(api().createPost(new CreatePostRequest(text, new PostRequestOptions("wall", false, false, null), null)).post.id);
    }

    private static String comment(String type, String assetId, String text) {
        // The cast below assumes success, so a rejected comment throws ClassCastException and
        // fails the calling test during setup rather than at an assertion.
        Either<?, CreateCommentResponseDto> created = comments().createComment(type, assetId, new CreateCommentRequestDto(text)).blockingFirst();
        return String.valueOf(((Either.Success<CreateCommentResponseDto>) created).getValue().getComment().getId());
    }

    @Test
    public void repliesToACommentAndLoadsTheReplies() {
        signUp("replier@example.com");
        String post = post("Ask me anything");
        String question = comment("posts", post, "When is the next tour?");

        // The reply's own result is not checked; the assertion reads the reply back through the
        // repository instead.
        comments().createReply(post, question, new CreateCommentRequestDto("Next spring")).blockingFirst();

        Comment.Replies replies = ((Either.Success<Comment.Replies>) repository().loadReplies(question, 0).blockingFirst()).getValue();
        assertEquals("Next spring", replies.getComments().get(0).getBody());
    }

    @Test
    public void deletesOnlyTheUsersOwnComment() {
        signUp("someone@example.com");
        String post = post("Comment away");
        String theirs = comment("posts", post, "Mine, not yours");
        // The test relies on calls after this second signUp acting as the second user, so "theirs"
        // belongs to someone else and "mine" to the current user.
        signUp("cleaner@example.com");
        String mine = comment("posts", post, "Oops");

        assertTrue(comments().deleteComment(theirs).blockingFirst() instanceof Either.Failure);
        assertTrue(comments().deleteComment(mine).blockingFirst() instanceof Either.Success);
        // Two comments were created and only "mine" was deleted, so the count goes from 2 to 1;
        // the refused deletion must leave the other comment counted.
        assertEquals(1, api().getPost(Long.parseLong(post)).post.commentsCount);
    }

    @Test
    public void reportsAComment() {
        signUp("snitch@example.com");
        String comment = comment("posts", post("Behave"), "Rude words");

        assertTrue(comments().reportComment(new ReportCommentRequestDto(comment, "inappropriate")).blockingFirst() instanceof Either.Success);
    }

    @Test
    public void likesAndUnlikesAComment() {
        signUp("fan@example.com");
        String comment = comment("posts", post("Like my comment"), "Like me");

        repository().likeComment(comment).blockingFirst();
        // getLikes takes a type name and an array of ids; one like on this comment gives a list of
        // size 1, and after unliking it is 0.
        assertEquals(1, comments().getLikes("Comment", new long[]{Long.parseLong(comment)}).getLikes().size());
        assertTrue(repository().unlikeComment(comment).blockingFirst() instanceof Either.Success);
        assertEquals(0, comments().getLikes("Comment", new long[]{Long.parseLong(comment)}).getLikes().size());
    }

    @Test
    public void loadsTheCommentsOfAnArchiveFile() throws Exception {
        signUp("reader@example.com");
        // The archive file is addressed by type "files" and asset id "77", the same id that
        // fetchComments receives below.
        comment("files", "77", "Great article");

        CommentRepository repository = repository();
        // fetchComments returns nothing to wait on, so the test polls observeComments until one
        // comment arrives; the empty-list default is what blockingFirst yields if the stream
        // completes without an item.
        repository.fetchComments("77", 0);
        waitFor(() -> repository.observeComments().blockingFirst(java.util.Collections.emptyList()).size() == 1);

        List<Comment> list = repository.observeComments().blockingFirst();
        assertEquals("Great article", list.get(0).getBody());
    }
}
