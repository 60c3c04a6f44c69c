package uk.co.valroro.api.response;

/**
 * Confirms the deletion of a post or comment. The body carries nothing else.
 */
public class DeletePostCommentResponse {
}
