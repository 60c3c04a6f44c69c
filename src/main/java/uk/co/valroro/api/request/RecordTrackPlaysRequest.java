package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.TrackPlayEvent;

/**
 * Reports plays of music tracks, each with the time it started.
 */
public class RecordTrackPlaysRequest {

    @SerializedName("track_plays")
    public final TrackPlayEvent[] trackPlays;

    public RecordTrackPlaysRequest(TrackPlayEvent[] trackPlays) {
        this.trackPlays = trackPlays;
    }
}
