package app.client.core.data.remote.model.friends.relation

/**
 * How another user relates to the signed-in one.
 */
enum class FriendshipStatus {
    SELF,
    FRIEND,
    OUTGOING_FRIEND_REQUEST,
    INCOMING_FRIEND_REQUEST,
    NO_RELATION
}
