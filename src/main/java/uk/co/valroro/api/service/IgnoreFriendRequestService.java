package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participant;

/**
 * Declines the friend request of the given sender.
 */
public class IgnoreFriendRequestService extends UncachedService<Participant, Participant> {

    public DiscipleApi discipleApi;

    /**
     * The same participant is returned once the server has taken the request off the list.
     */
    @Override
    public Participant doWork(Participant participant) {
        discipleApi.ignoreFriendRequest(String.valueOf(participant.getId()), "");
        return participant;
    }
}
