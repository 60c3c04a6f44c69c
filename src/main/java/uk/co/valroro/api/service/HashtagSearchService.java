/*
 * Passes the search text unchanged to discipleApi and returns its result as is, recording no
 * pagination meta, unlike the paged loaders here.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.HashtagSearchResponse;

/**
 * Searches the hashtags that match the text.
 */
public class HashtagSearchService extends UncachedService<HashtagSearchResponse, String> {

    public DiscipleApi discipleApi;

    @Override
    public HashtagSearchResponse doWork(String text) {
        return discipleApi.searchHashtags(text);
    }
}
