package uk.co.valroro.api.service;

import rx.Observable;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.FriendItem;
import uk.co.valroro.model.Friends;

/**
 * Loads the user's friends page by page. The first page is kept, so a friend added locally (for
 * example after accepting a request) shows at once, before the list is loaded again.
 */
public class FriendsService extends UncachedService<Friends, Void> {

    public DiscipleApi discipleApi;

    @Override
    public Friends doWork(Void nothing) {
        Friends friends = discipleApi.getFriends();
        setMetaPagination(friends.getMeta());
        return friends;
    }

    /**
     * Keeps the first page, which add() extends; every update still asks the server.
     */
    @Override
    public void keep(Void param, Friends result) {
        cachedParam = param;
        cachedResult = result;
        hasCachedResult = true;
    }

    /**
     * Adds the friend to the kept list and publishes that list again. Without a kept list there is
     * nothing shown yet, and the next load brings the friend from the server.
     */
    public void add(FriendItem friendItem) {
        if (!hasCachedResult || cachedResult == null) {
            return;
        }
        cachedResult.getList().add(friendItem);
        metaPagination = cachedMetaPagination;
        publish(Observable.just(cachedResult));
    }
}
