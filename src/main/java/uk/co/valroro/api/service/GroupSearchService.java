package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Groups;

/**
 * Searches the groups whose name matches the text.
 */
public class GroupSearchService extends UncachedService<Groups, String> {

    public DiscipleApi discipleApi;

    @Override
    public Groups doWork(String text) {
        return discipleApi.searchGroups(text);
    }
}
