package uk.co.valroro.domain.friend

import app.friends.list.FriendsAdapter
import app.kernel.model.entity.Friend

/**
 * The adapter of a friend's profile: the friend's header row above the friend's posts.
 */
typealias FriendListAdapter = FriendsAdapter

/**
 * Shows friend in the header row.
 */
fun FriendListAdapter.setFriend(friend: Friend) = setSelectedFriend(friend)
