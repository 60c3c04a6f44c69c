// Stand-in for Toro (im.ene.toro), the RecyclerView video autoplay library: no real playback; written for this project.
package im.ene.toro.exoplayer;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/**
 * Plays one media URI for a {@link ToroPlayer}. Here nothing is decoded: the helper only keeps
 * the play/pause state and the playback info it was given.
 */
public class SimpleExoPlayerViewHelper {

    private static final String TAG = "ToroHelper";

    private final Uri mediaUri;
    private PlaybackInfo playbackInfo = new PlaybackInfo();
    private boolean playing;

    public SimpleExoPlayerViewHelper(@NonNull Container container, @NonNull ToroPlayer player, @NonNull Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public void initialize(@Nullable PlaybackInfo playbackInfo) {
        if (playbackInfo != null) {
            this.playbackInfo = new PlaybackInfo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition());
        }
        Log.i(TAG, "Video playback is not available in this build: " + mediaUri);
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
    }

    @NonNull
    public PlaybackInfo getLatestPlaybackInfo() {
        return new PlaybackInfo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition());
    }
}
