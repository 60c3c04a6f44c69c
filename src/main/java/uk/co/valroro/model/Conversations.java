/*
 * A page of conversations with its pagination block; getList returns the held list itself, not a
 * copy.
 */
package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

public class Conversations implements WithMeta {

    public List<Conversation> conversations = new ArrayList<>();
    public MetaPagination meta;

    public List<Conversation> getList() {
        return conversations;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
