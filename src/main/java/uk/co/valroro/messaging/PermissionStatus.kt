package uk.co.valroro.messaging

/**
 * Whether the broadcasting artist may write in the chat of the stream.
 */
enum class PermissionStatus {
    allowed
}
