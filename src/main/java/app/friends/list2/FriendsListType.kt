package app.friends.list2

/**
 * Which of a user's lists a FriendsListFragment shows. The type travels in the fragment's
 * arguments as its ordinal, so the order of the constants is fixed.
 */
typealias FriendsListType = FriendListTab
