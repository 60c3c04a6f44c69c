package uk.co.valroro.model;

/**
 * Pagination block of a list response. next is the url of the following page, null on the last one.
 */
public class MetaPagination {

    public String next;
    public int totalCount;

    public String getNext() {
        return next;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean hasNext() {
        return next != null && !next.isEmpty();
    }
}
