package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateCommentParams;
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse;

/**
 * Adds a comment to an asset, e.g. a post, and publishes the comment the server made.
 */
public class CreateCommentService extends UncachedService<CreateCommentResponse, CreateCommentParams> {

    public DiscipleApi discipleApi;

    @Override
    public CreateCommentResponse doWork(CreateCommentParams params) {
        return discipleApi.createComment(params.getAssetType().name(), params.getPostId(), params.getRequest());
    }
}
