package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LikeParams;
import uk.co.valroro.model.Post;

/**
 * Likes an asset, then reloads the post so its like count is current, and keeps it.
 */
public class CreateLikeService extends UncachedService<Post, LikeParams> {

    public DiscipleApi discipleApi;
    public PostDatabase postDatabase;

    @Override
    public Post doWork(LikeParams params) {
        // The like goes out before the fetch, so the reloaded post counts it.
        discipleApi.like(params.getLikeTypeStr(), params.getId(), "");
        Post post = discipleApi.getPost(params.getId()).getPost();
        post.setLiked(true);
        postDatabase.put(post);
        return post;
    }
}
