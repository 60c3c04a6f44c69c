package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.NotificationBlocksResponse;

/**
 * Loads which kinds of push notification the user has turned off.
 */
public class RetrieveNotificationsBlocksService extends UncachedService<NotificationBlocksResponse, Void> {

    public DiscipleApi discipleApi;

    @Override
    public NotificationBlocksResponse doWork(Void nothing) {
        return discipleApi.getNotificationBlocks();
    }
}
