package app.player.source;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.util.PlayerControl;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one video or stream with ExoPlayer. A {@link RendererBuilder} builds the renderers for the
 * source (an HLS playlist or a single file); prepare starts that build, and the renderers are
 * handed to the ExoPlayer when they arrive on the main thread. Renderer slots are video, audio,
 * text and metadata.
 *
 * The player is the event listener of every renderer and sample source it builds, and passes the
 * ExoPlayer's state changes and errors on to its {@link PlayerListener}s.
 */
public class Player implements ExoPlayer.Listener,
        HlsSampleSource.EventListener,
        ExtractorSampleSource.EventListener,
        MediaCodecVideoTrackRenderer.EventListener,
        MediaCodecAudioTrackRenderer.EventListener,
        TextRenderer,
        MetadataTrackRenderer.MetadataRenderer<Map<String, Object>> {

    /**
     * Builds the renderers for a source and hands them to player.onRenderers, or reports
     * player.onRenderersError. cancel drops a build still running.
     */
    public interface RendererBuilder {
        void buildRenderers(Player player);

        void cancel();
    }

    /**
     * The same callbacks as {@link app.player.source.PlayerListener}, under the player's name.
     */
    public interface PlayerListener extends app.player.source.PlayerListener {
    }

    /**
     * Told the bandwidth estimate of the source once its renderers are built.
     */
    public interface InfoListener {
        void onBandwidthEstimate(long bitsPerSecond);
    }

    public static final int RENDERER_COUNT = 4;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    private final RendererBuilder rendererBuilder;
    private final boolean isAd;
    private final ExoPlayer player;
    private final PlayerControl playerControl;
    private final Handler mainHandler;
    private final CopyOnWriteArrayList<app.player.source.PlayerListener> listeners = new CopyOnWriteArrayList<>();

    private int rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    private int lastReportedPlaybackState = ExoPlayer.STATE_IDLE;
    private boolean lastReportedPlayWhenReady;
    private Surface surface;
    private TrackRenderer videoRenderer;
    private TrackRenderer audioRenderer;
    private boolean muted;
    private InfoListener infoListener;

    /**
     * isAd marks the pre-roll advert played before a video; an advert cannot be sought.
     */
    public Player(RendererBuilder rendererBuilder, boolean isAd) {
        this.rendererBuilder = rendererBuilder;
        this.isAd = isAd;
        mainHandler = new Handler(Looper.getMainLooper());
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, 1000, 5000);
        player.addListener(this);
        playerControl = new PlayerControl(player) {
            @Override
            public boolean canSeekBackward() {
                return !Player.this.isAd;
            }

            @Override
            public boolean canSeekForward() {
                return !Player.this.isAd;
            }

            @Override
            public void seekTo(int timeMillis) {
                if (!Player.this.isAd) {
                    super.seekTo(timeMillis);
                }
            }
        };
    }

    public MediaController.MediaPlayerControl playerControl() {
        return playerControl;
    }

    public void addListener(app.player.source.PlayerListener listener) {
        listeners.add(listener);
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        pushSurface();
    }

    /**
     * Builds the renderers again unless a build is running; the ExoPlayer is prepared with them
     * when they arrive.
     */
    public void prepare() {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            player.stop();
        }
        rendererBuilder.cancel();
        videoRenderer = null;
        audioRenderer = null;
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
        reportPlayerState();
        rendererBuilder.buildRenderers(this);
    }

    /**
     * Called by the renderer builder on the main thread. A missing renderer slot is left empty.
     */
    public void onRenderers(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {
        TrackRenderer[] prepared = new TrackRenderer[RENDERER_COUNT];
        for (int i = 0; i < RENDERER_COUNT; i++) {
            prepared[i] = i < renderers.length && renderers[i] != null ? renderers[i] : new EmptyRenderer();
        }
        videoRenderer = prepared[TYPE_VIDEO];
        audioRenderer = prepared[TYPE_AUDIO];
        pushSurface();
        pushVolume();
        player.prepare(prepared);
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
        if (infoListener != null && bandwidthMeter != null
                && bandwidthMeter.getBitrateEstimate() != BandwidthMeter.NO_ESTIMATE) {
            infoListener.onBandwidthEstimate(bandwidthMeter.getBitrateEstimate());
        }
    }

    /**
     * Called by the renderer builder when the source could not be read.
     */
    public void onRenderersError(IOException e) {
        for (app.player.source.PlayerListener listener : listeners) {
            listener.onError(e);
        }
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        reportPlayerState();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /**
     * Plays or pauses without preparing again.
     */
    public void setPlaying(boolean playing) {
        setPlayWhenReady(playing);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        pushVolume();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    /**
     * The playing position in milliseconds.
     */
    public long position() {
        return player.getCurrentPosition();
    }

    /**
     * The ExoPlayer state, or STATE_PREPARING while the renderers are being built.
     */
    public int playbackState() {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING) {
            return ExoPlayer.STATE_PREPARING;
        }
        return player.getPlaybackState();
    }

    public void release() {
        rendererBuilder.cancel();
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        surface = null;
        player.release();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        reportPlayerState();
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException exception) {
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        for (app.player.source.PlayerListener listener : listeners) {
            listener.onError(exception);
        }
    }

    private void reportPlayerState() {
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = playbackState();
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            for (app.player.source.PlayerListener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

    private void pushSurface() {
        if (videoRenderer == null) {
            return;
        }
        player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
    }

    private void pushVolume() {
        if (audioRenderer == null) {
            return;
        }
        player.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, muted ? 0f : 1f);
    }

    /**
     * Fills a renderer slot the source has nothing for.
     */
    private static final class EmptyRenderer extends TrackRenderer {
    }
}
