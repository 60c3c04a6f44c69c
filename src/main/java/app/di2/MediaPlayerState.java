package app.di2;

import app.rx.relay.BehaviorRelay;

/**
 * A relay of its own instances: whether the music player is playing. playing starts false until
 * set, and a new observer receives the last state published.
 */
public class MediaPlayerState extends BehaviorRelay<MediaPlayerState> {

    public boolean playing;

    public boolean isPlaying() {
        return playing;
    }
}
