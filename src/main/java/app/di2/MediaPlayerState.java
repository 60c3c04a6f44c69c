package app.di2;

import app.rx.relay.BehaviorRelay;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack;

/**
 * A relay of its own instances: whether the music player is playing, and the track it plays or
 * last played. playing starts false until set, and a new observer receives the last state
 * published.
 */
public class MediaPlayerState extends BehaviorRelay<MediaPlayerState> {

    public boolean playing;
    public MusicAlbumTrack track;

    public boolean isPlaying() {
        return playing;
    }
}
