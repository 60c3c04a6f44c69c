package app.poll.model

/**
 * Whether notifications about a post are blocked for the user.
 */
data class NotificationBlockResponse(val postNotificationBlock: Boolean)
