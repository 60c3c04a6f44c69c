/*
 * Reads the user's notification blocks from the notification_blocks key, in the shape
 * NotificationBlocksRequest sends back.
 */
package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.NotificationBlocks;

public class NotificationBlocksResponse {

    @SerializedName("notification_blocks")
    public NotificationBlocks notificationBlocks;

    public NotificationBlocks getNotificationBlocks() {
        return notificationBlocks;
    }
}
