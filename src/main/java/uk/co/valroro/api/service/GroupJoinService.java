package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.GroupJoinResponse;

/**
 * Joins a group, or asks to join when the group admits members on request.
 */
public class GroupJoinService extends UncachedService<GroupJoinResponse, String> {

    public DiscipleApi discipleApi;

    @Override
    public GroupJoinResponse doWork(String groupKey) {
        return discipleApi.joinGroup(groupKey, "");
    }
}
