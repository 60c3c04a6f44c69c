/*
 * Holds one page of posts and, through getMeta, the pagination block that came with it.
 */
package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of wall posts.
 */
public class Posts implements WithMeta {

    public List<Post> posts = new ArrayList<>();
    public MetaPagination meta;

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
