package uk.co.valroro.model;

/**
 * A model identified by a numeric id.
 */
public interface WithId {

    long getId();
}
