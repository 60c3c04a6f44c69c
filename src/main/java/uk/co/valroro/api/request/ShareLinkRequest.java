package uk.co.valroro.api.request;

/**
 * Asks for a link that shares the given post.
 */
public class ShareLinkRequest {

    public final long postId;

    public ShareLinkRequest(long postId) {
        this.postId = postId;
    }

    public long getPostId() {
        return postId;
    }
}
