package uk.co.valroro.model;

import org.joda.time.DateTime;

/**
 * One play of a music track, reported to the API.
 */
public class TrackPlayEvent {

    public final DateTime createdAt;
    public final long trackId;

    public TrackPlayEvent(DateTime createdAt, long trackId) {
        this.createdAt = createdAt;
        this.trackId = trackId;
    }
}
