package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.DeletePostCommentParams;

/**
 * Deletes a comment and publishes the parameters naming it, so the comment can be taken off the
 * screen.
 */
public class DeleteCommentService extends BaseService<DeletePostCommentParams, DeletePostCommentParams> {

    public DiscipleApi discipleApi;

    @Override
    public DeletePostCommentParams doWork(DeletePostCommentParams params) {
        discipleApi.deleteComment(params.getCommentId());
        return params;
    }
}
