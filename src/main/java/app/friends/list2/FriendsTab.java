package app.friends.list2;

/**
 * The tabs of the friends pager, in tab order.
 */
public enum FriendsTab {
    FRIENDS, FOLLOWING, FOLLOWERS
}
