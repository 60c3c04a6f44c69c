package uk.co.valroro.livestream

/**
 * Where the live chat stands for this user: connecting, open to write in, full (more viewers than
 * the configured maximum), closed to users without a subscription, or unreachable.
 */
enum class StreamMessage {
    connecting,
    allowed,
    full,
    notAllowedFreeUser,
    connectionError
}
