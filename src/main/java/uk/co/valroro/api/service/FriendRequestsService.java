package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.FriendRequests;

/**
 * Loads the friend requests the user has received, page by page.
 */
public class FriendRequestsService extends UncachedService<FriendRequests, Void> {

    public DiscipleApi discipleApi;

    @Override
    public FriendRequests doWork(Void nothing) {
        FriendRequests friendRequests = discipleApi.getFriendRequests();
        setMetaPagination(friendRequests.getMeta());
        return friendRequests;
    }
}
