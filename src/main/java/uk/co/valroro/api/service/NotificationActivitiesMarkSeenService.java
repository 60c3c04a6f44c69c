package uk.co.valroro.api.service;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

/**
 * Marks the user's notification activities as seen, up to and including the given one.
 */
public class NotificationActivitiesMarkSeenService extends UncachedService<Response, String> {

    public DiscipleApi discipleApi;

    @Override
    public Response doWork(String activityId) {
        return discipleApi.markActivitiesSeen(activityId, "");
    }
}
