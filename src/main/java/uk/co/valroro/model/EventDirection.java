package uk.co.valroro.model;

/**
 * Which events a list shows: the ones still to come or the ones already held.
 */
public enum EventDirection {
    FUTURE,
    PAST
}
