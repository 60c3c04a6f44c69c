/*
 * Deletes the post named by the params' post id and publishes the server's response.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.DeletePostCommentParams;
import uk.co.valroro.api.response.DeletePostCommentResponse;

/**
 * Deletes a post.
 */
public class DeletePostService extends BaseService<DeletePostCommentResponse, DeletePostCommentParams> {

    public DiscipleApi discipleApi;

    @Override
    public DeletePostCommentResponse doWork(DeletePostCommentParams params) {
        // Because this extends BaseService directly, update() with equal params republishes the
        // kept response without deleting again, while refresh() always sends the delete.
        return discipleApi.deletePost(params.getPostId());
    }
}
