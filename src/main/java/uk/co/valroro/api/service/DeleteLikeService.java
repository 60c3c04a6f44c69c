/*
 * Removes a like through the API, then reloads the post from the server. It marks the post as not
 * liked, stores it in PostDatabase and returns it.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.logging.Logger;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LikeParams;
import uk.co.valroro.model.Post;

public class DeleteLikeService extends UncachedService<Post, LikeParams> {

    public DiscipleApi discipleApi;
    public PostDatabase postDatabase;

    @Override
    public Post doWork(LikeParams params) {
        Logger.log();
        discipleApi.unlike(params.getLikeTypeStr(), params.getId());
        // The post is fetched again after the unlike so the stored copy carries the server's
        // current state, with liked forced to false.
        Post post = discipleApi.getPost(params.getId()).getPost();
        post.setLiked(false);
        postDatabase.put(post);
        return post;
    }
}
