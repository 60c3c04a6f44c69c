/*
 * A page of pending friend requests with its pagination block; getList returns the held list
 * itself, not a copy.
 */
package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

public class FriendRequests implements WithMeta {

    public List<FriendRequest> friendRequests = new ArrayList<>();
    public MetaPagination meta;

    public List<FriendRequest> getList() {
        return friendRequests;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
