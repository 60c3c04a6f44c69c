// Stand-in for Toro (im.ene.toro), the RecyclerView video autoplay library: no real playback; written for this project.
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

/**
 * A RecyclerView whose ViewHolders may be {@link ToroPlayer}s. A player is initialized when its
 * view is attached and released when it is detached. When scrolling stops, the first player (by
 * player order) that wants to play is played and the others are paused. Playback info of a
 * released player is kept by player order and handed back at its next initialize.
 */
public class Container extends RecyclerView {

    private final List<ToroPlayer> players = new ArrayList<>();
    private final Map<Integer, PlaybackInfo> savedInfo = new HashMap<>();

    private final Runnable dispatcher = new Runnable() {
        @Override
        public void run() {
            dispatchPlayback();
        }
    };

    public Container(@NonNull Context context) {
        super(context);
    }

    public Container(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Container(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer) {
            ToroPlayer player = (ToroPlayer) holder;
            if (!players.contains(player)) {
                players.add(player);
                player.initialize(this, savedInfo.remove(player.getPlayerOrder()));
            }
            scheduleDispatch();
        }
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && players.remove(holder)) {
            ToroPlayer player = (ToroPlayer) holder;
            if (player.isPlaying()) player.pause();
            savedInfo.put(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
            player.release();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) scheduleDispatch();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dispatcher);
        for (ToroPlayer player : new ArrayList<>(players)) {
            if (player.isPlaying()) player.pause();
            savedInfo.put(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
            player.release();
        }
        players.clear();
        super.onDetachedFromWindow();
    }

    private void scheduleDispatch() {
        removeCallbacks(dispatcher);
        post(dispatcher);
    }

    private void dispatchPlayback() {
        if (getScrollState() != SCROLL_STATE_IDLE) return;
        ToroPlayer chosen = null;
        for (ToroPlayer player : players) {
            if (player.wantsToPlay()
                    && (chosen == null || player.getPlayerOrder() < chosen.getPlayerOrder())) {
                chosen = player;
            }
        }
        for (ToroPlayer player : players) {
            if (player != chosen && player.isPlaying()) player.pause();
        }
        if (chosen != null && !chosen.isPlaying()) chosen.play();
        for (ToroPlayer player : new ArrayList<>(players)) {
            player.onSettled(this);
        }
    }
}
