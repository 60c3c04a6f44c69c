/*
 * Fetches one group through discipleApi, passing the group key straight through, and returns the
 * group unchanged without recording any pagination meta.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.disciple.core.kernel.model.entity.Group;

/**
 * Loads one group by its key.
 */
public class GroupService extends UncachedService<Group, String> {

    public DiscipleApi discipleApi;

    @Override
    public Group doWork(String groupKey) {
        return discipleApi.getGroup(groupKey);
    }
}
