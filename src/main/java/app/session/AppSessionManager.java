package app.session;

import app.accounting.TrackPlayQueue;

/**
 * The state kept for the whole app session: the queue of track plays that still have to be
 * reported to the server.
 */
public class AppSessionManager {

    private final TrackPlayQueue trackPlayQueue;

    public AppSessionManager(TrackPlayQueue trackPlayQueue) {
        this.trackPlayQueue = trackPlayQueue;
    }
}
