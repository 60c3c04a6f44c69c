package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participant;

/**
 * Loads the public details of one user: name, avatar and relationship to the signed-in user.
 */
public class SimpleUserService extends UncachedService<Participant, Long> {

    public DiscipleApi discipleApi;

    @Override
    public Participant doWork(Long userId) {
        return discipleApi.getUser(userId);
    }
}
