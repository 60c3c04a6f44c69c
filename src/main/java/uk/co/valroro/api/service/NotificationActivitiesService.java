/*
 * Fetches the account's notification activities through discipleApi; the Void input carries
 * nothing and is ignored. The response's meta goes to setMetaPagination before the response itself
 * is returned.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.NotificationActivityResponse;

/**
 * Loads the user's notification activities, newest first, page by page.
 */
public class NotificationActivitiesService extends UncachedService<NotificationActivityResponse, Void> {

    public DiscipleApi discipleApi;

    @Override
    public NotificationActivityResponse doWork(Void nothing) {
        NotificationActivityResponse response = discipleApi.getActivities();
        setMetaPagination(response.getMeta());
        return response;
    }
}
