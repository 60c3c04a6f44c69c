package uk.co.valroro.api.service;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

/**
 * Withdraws the user's pending request to join a group.
 */
public class GroupCancelJoinRequestService extends UncachedService<Response, String> {

    public DiscipleApi discipleApi;

    @Override
    public Response doWork(String groupKey) {
        return discipleApi.cancelGroupMembershipRequest(groupKey);
    }
}
