/*
 * Accepts a friend request for a participant through the API, logs a tracking event, marks the
 * participant befriended and adds it to the friends list.
 */
package uk.co.valroro.api.service;

import app.di2.PurchaseEventTracker;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.FriendItem;
import uk.co.valroro.model.Participant;

public class AcceptFriendRequestService extends UncachedService<Participant, Participant> {

    @Override
    public Participant doWork(Participant participant) {
        // The API call runs first, so if it throws, no event is logged and the local friend state
        // stays unchanged.
        discipleApi.acceptFriendRequest(String.valueOf(participant.getId()), "");
        new PurchaseEventTracker().logEvent(PurchaseEventTracker.acceptFriendRequestEvent);
        participant.befriend();
        friendsService.add(new FriendItem(participant));
        return participant;
    }

    public DiscipleApi discipleApi;

    public FriendsService friendsService;
}
