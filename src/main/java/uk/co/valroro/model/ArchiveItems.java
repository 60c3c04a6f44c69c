/*
 * One page of archive items plus its pagination meta. items starts as an empty list, so getList
 * returns non-null unless the field is overwritten.
 */
package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of archive folders or files.
 */
public class ArchiveItems implements WithMeta {

    public List<ArchiveItem> items = new ArrayList<>();
    public MetaPagination meta;

    public List<ArchiveItem> getList() {
        return items;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
