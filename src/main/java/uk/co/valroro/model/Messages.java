package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a conversation's messages, newest first as the server sends them.
 */
public class Messages implements WithMeta {

    public List<Message> messages = new ArrayList<>();
    public MetaPagination meta;

    public List<Message> getList() {
        return messages;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
