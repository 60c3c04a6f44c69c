/*
 * Names the three tabs a friend list screen can show.
 */
package app.friends.list2

enum class FriendListTab {
    FRIENDS, FOLLOWING, FOLLOWERS
}
