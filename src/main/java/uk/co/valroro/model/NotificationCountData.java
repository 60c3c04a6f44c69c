/*
 * Holds the three badge counts as plain mutable fields, each with a getter and a setter; the two
 * counts start at 0 and the unread posts data at null until set.
 */
package uk.co.valroro.model;

import uk.co.valroro.api.response.UnreadPostCounts;

/**
 * The unread counts shown as badges: pending friend requests, unread messages and unread posts.
 */
public class NotificationCountData {

    /**
     * The m prefix carries into the accessor names getmPendingFriendRequests and
     * setmPendingFriendRequests.
     */
    public int mPendingFriendRequests;
    public int unreadMessages;
    public UnreadPostCounts unreadPostsData;

    public int getmPendingFriendRequests() {
        return mPendingFriendRequests;
    }

    public void setmPendingFriendRequests(int pendingFriendRequests) {
        this.mPendingFriendRequests = pendingFriendRequests;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public UnreadPostCounts getUnreadPostsData() {
        return unreadPostsData;
    }

    public void setUnreadPostsData(UnreadPostCounts unreadPostsData) {
        this.unreadPostsData = unreadPostsData;
    }
}
