package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Groups;

/**
 * Loads the groups of the signed-in user.
 */
public class GroupsService extends UncachedService<Groups, Object> {

    public DiscipleApi discipleApi;

    @Override
    public Groups doWork(Object ignore) {
        return discipleApi.getAccountGroups();
    }
}
