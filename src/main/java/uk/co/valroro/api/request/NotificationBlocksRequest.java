/*
 * Wraps the blocks under the notification_blocks key, the key NotificationBlocksResponse reads, so
 * blocks fetched from the server can be sent back unchanged.
 */
package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.NotificationBlocks;

/**
 * Replaces every push notification block of the user.
 */
public class NotificationBlocksRequest {

    @SerializedName("notification_blocks")
    public final NotificationBlocks notificationBlocks;

    public NotificationBlocksRequest(NotificationBlocks notificationBlocks) {
        this.notificationBlocks = notificationBlocks;
    }
}
