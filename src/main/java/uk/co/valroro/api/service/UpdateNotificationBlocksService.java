package uk.co.valroro.api.service;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.NotificationBlocksRequest;

/**
 * Saves which kinds of push notification the user has turned off.
 */
public class UpdateNotificationBlocksService extends UncachedService<Response, NotificationBlocksRequest> {

    public DiscipleApi discipleApi;

    @Override
    public Response doWork(NotificationBlocksRequest request) {
        return discipleApi.updateNotificationBlocks(request);
    }
}
