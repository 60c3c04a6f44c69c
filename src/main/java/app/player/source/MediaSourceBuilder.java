/*
 * Builds renderers for a single media URI without any playlist step. One extractor sample source
 * feeds the video, audio and text renderers, which go to the Player together with a new bandwidth
 * meter that the data source reports to. All the work happens synchronously in buildRenderers, so
 * cancel has nothing to stop.
 */
package app.player.source;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public class MediaSourceBuilder implements Player.RendererBuilder {

    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * 256 segments of 64 KiB give the sample source a buffer budget of 16,777,216 bytes (16 MiB).
     */
    private static final int BUFFER_SEGMENT_COUNT = 256;

    public final Context context;
    public final String userAgent;
    public final Uri uri;
    /**
     * Passed to the video renderer as its scaling-mode argument.
     */
    public final int quality;

    public MediaSourceBuilder(Context context, String userAgent, Uri uri, int quality) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
        this.quality = quality;
    }

    @Override
    public void buildRenderers(Player listener) {
        DefaultAllocator mediaAllocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);

        Handler mainHandler = listener.getMainHandler();
        // A fresh meter for each build, with the main handler and no event listener; it is
        // attached to the data source and then handed to the Player.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, null);

        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);

        // Build the video and audio renderers.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(
                uri, dataSource, mediaAllocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE,
                mainHandler, listener, 0);

        // All three renderers read their tracks from the one sample source. The video renderer
        // allows 5000 ms to join and reports after 50 dropped frames.
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, sampleSource,
                MediaCodecSelector.DEFAULT, quality, 5000, mainHandler, listener, 50);

        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT, null, true, mainHandler, listener,
                AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);

        TextTrackRenderer captionsRenderer = new TextTrackRenderer(sampleSource, listener, mainHandler.getLooper());

        // Slot 3 stays null because this builder creates no metadata renderer.
        TrackRenderer[] renderers = new TrackRenderer[4];
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[2] = captionsRenderer;

        // Invoke the callback.
        listener.onRenderers(renderers, bandwidthMeter);
    }

    /**
     * Nothing to cancel, since buildRenderers finishes all its work before it returns.
     */
    @Override
    public void cancel() {
    }
}
