package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ApproveMembershipRequest;

/**
 * Approves a user's request to join a group and publishes the approved request.
 */
public class ApproveMembershipRequestService extends UncachedService<ApproveMembershipRequest, ApproveMembershipRequest> {

    public DiscipleApi discipleApi;

    @Override
    public ApproveMembershipRequest doWork(ApproveMembershipRequest request) {
        discipleApi.approveGroupMembershipRequest(request.getGroupKey(), request.getUserId(), "");
        return request;
    }
}
