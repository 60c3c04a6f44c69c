/*
 * Fetches one page of pending join requests for a group key and records the pagination of that
 * page.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.GroupMembershipRequestsResponse;

/**
 * Loads the pending requests to join a group, page by page.
 */
public class GetGroupRequestsService extends UncachedService<GroupMembershipRequestsResponse, String> {

    public DiscipleApi discipleApi;

    @Override
    public GroupMembershipRequestsResponse doWork(String groupKey) {
        GroupMembershipRequestsResponse response = discipleApi.getGroupMembershipRequests(groupKey);
        // Recording the meta here lets hasNextPage() and nextPage() fetch the following page with
        // the same group key.
        setMetaPagination(response.meta);
        return response;
    }
}
