package uk.co.valroro.api.request;

/**
 * Names a post to delete, or, with a comment id, one comment of that post.
 */
public class DeletePostCommentParams {

    public final long postId;
    public final Long commentId;

    public DeletePostCommentParams(long postId) {
        this(postId, null);
    }

    public DeletePostCommentParams(long postId, Long commentId) {
        this.postId = postId;
        this.commentId = commentId;
    }

    public long getPostId() {
        return postId;
    }

    public Long getCommentId() {
        return commentId;
    }
}
