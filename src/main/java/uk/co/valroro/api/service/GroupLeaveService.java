package uk.co.valroro.api.service;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

/**
 * Takes the user out of a group.
 */
public class GroupLeaveService extends UncachedService<Response, String> {

    public DiscipleApi discipleApi;

    @Override
    public Response doWork(String groupKey) {
        return discipleApi.leaveGroup(groupKey);
    }
}
