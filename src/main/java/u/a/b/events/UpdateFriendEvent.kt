package u.a.b.events

/**
 * The event posted when a friend's relation changes: it is UpdateFriend.
 */
typealias UpdateFriendEvent = UpdateFriend
