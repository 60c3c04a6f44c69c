/*
 * A page of the friends list as FriendItem rows, with the pagination block that gives the next
 * page's url.
 */
package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

public class Friends implements WithMeta {

    public List<FriendItem> friends = new ArrayList<>();
    public MetaPagination meta;

    public List<FriendItem> getList() {
        return friends;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
