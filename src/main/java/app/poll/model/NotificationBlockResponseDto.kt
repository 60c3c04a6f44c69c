/*
 * Carries one mutable flag saying whether post notifications are blocked.
 */
package app.poll.model

data class NotificationBlockResponseDto(
        var postNotificationBlock: Boolean = false
)
