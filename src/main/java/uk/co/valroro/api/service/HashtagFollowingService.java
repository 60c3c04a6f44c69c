/*
 * Fetches the hashtags followed by the signed-in account through discipleApi; the input is never
 * used. The response's meta goes to setMetaPagination before the response is returned.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.HashTagFollowingResponse;

/**
 * Loads the hashtags the user follows, page by page.
 */
public class HashtagFollowingService extends UncachedService<HashTagFollowingResponse, Object> {

    public DiscipleApi discipleApi;

    @Override
    public HashTagFollowingResponse doWork(Object ignore) {
        HashTagFollowingResponse response = discipleApi.getFollowedHashtags();
        setMetaPagination(response.getMeta());
        return response;
    }
}
