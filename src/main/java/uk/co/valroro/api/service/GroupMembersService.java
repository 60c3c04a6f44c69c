/*
 * Fetches a group's members through discipleApi by group key, hands the response's meta to
 * setMetaPagination, and then returns the response itself.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.GroupMembersResponse;

/**
 * Loads the members of a group, page by page.
 */
public class GroupMembersService extends UncachedService<GroupMembersResponse, String> {

    public DiscipleApi discipleApi;

    @Override
    public GroupMembersResponse doWork(String groupKey) {
        GroupMembersResponse response = discipleApi.getGroupMembers(groupKey);
        setMetaPagination(response.getMeta());
        return response;
    }
}
