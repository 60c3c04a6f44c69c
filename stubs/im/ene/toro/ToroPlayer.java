// Stand-in for Toro (im.ene.toro), the RecyclerView video autoplay library: no real playback; written for this project.
package im.ene.toro;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/** A player in a {@link Container}, usually a ViewHolder. The container decides when it plays. */
public interface ToroPlayer {

    @NonNull
    View getPlayerView();

    @NonNull
    PlaybackInfo getCurrentPlaybackInfo();

    void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    boolean wantsToPlay();

    void onSettled(Container container);

    int getPlayerOrder();
}
