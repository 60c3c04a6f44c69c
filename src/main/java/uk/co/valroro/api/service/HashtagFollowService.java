/*
 * Sends the follow call for the hashtag, passed as given, through discipleApi and returns the raw
 * HTTP Response unread.
 */
package uk.co.valroro.api.service;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

/**
 * Follows a hashtag.
 */
public class HashtagFollowService extends UncachedService<Response, String> {

    public DiscipleApi discipleApi;

    @Override
    public Response doWork(String hashtag) {
        return discipleApi.followHashtag(hashtag, "");
    }
}
