package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;

/**
 * Stops following a hashtag and publishes that hashtag.
 */
public class HashtagUnfollowService extends UncachedService<String, String> {

    public DiscipleApi discipleApi;

    @Override
    public String doWork(String hashtag) {
        discipleApi.unfollowHashtag(hashtag);
        return hashtag;
    }
}
