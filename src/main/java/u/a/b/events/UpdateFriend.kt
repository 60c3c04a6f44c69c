/*
 * Event value holding one user id, compared by that id.
 */
package u.a.b.events

data class UpdateFriend(val userId: String)
