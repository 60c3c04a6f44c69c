package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.IgnoreUserResponse;

/**
 * Blocks a user, so that user can no longer reach the signed-in user.
 */
public class IgnoreUserService extends UncachedService<IgnoreUserResponse, String> {

    public DiscipleApi api;

    @Override
    public IgnoreUserResponse doWork(String userId) {
        return api.ignoreUser(userId, "");
    }
}
