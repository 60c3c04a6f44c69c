/*
 * Loads an HLS playlist once, builds the player's track renderers from it and hands them to the
 * Player. buildRenderers creates a ManifestCallback, which starts a single fetch on the Player's
 * main looper. The parsed playlist arrives in onSingleManifest and a failure arrives in
 * onSingleManifestError. All chunk sources built for one playlist share one load control, one
 * timestamp-adjuster provider and the bandwidth meter. cancel only flags the current callback, so
 * a fetch already in flight still finishes but its result is dropped.
 */
package app.player.source;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.metadata.id3.Id3Parser;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.text.eia608.Eia608TrackRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

public class ManifestRendererBuilder implements Player.RendererBuilder {

    /**
     * Allocation unit of 64 KiB (65,536 bytes); every sample-source buffer budget below is a
     * multiple of it.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;

    public final Context context;
    public final String userAgent;
    public final String manifestUrl;
    /**
     * Holds a BandwidthMeter. It is attached to each media data source, given to every chunk
     * source and passed on to the Player with the renderers.
     */
    public final BandwidthMeter dataSourceFactory;

    /**
     * Callback of the latest buildRenderers call, and null before the first build; cancel flags it
     * and then clears this reference.
     */
    public ManifestCallback activeCallback;

    public ManifestRendererBuilder(Context context, String userAgent, String url, BandwidthMeter dataSourceFactory) {
        this.context = context;
        this.userAgent = userAgent;
        manifestUrl = url;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void cancel() {
        // A second cancel, or one before any build, finds null and does nothing.
        if (activeCallback != null) {
            activeCallback.cancel();
            activeCallback = null;
        }
    }

    @Override
    public void buildRenderers(Player player) {
        // Each build starts a new fetch and makes its callback the one that cancel will reach.
        activeCallback = new ManifestCallback(context, userAgent, manifestUrl, player);
        activeCallback.startLoading();
    }

    /**
     * Receives the single playlist load started by startLoading. Unless it has been cancelled, it
     * turns the playlist into the renderer array or reports the error to the Player.
     */
    public class ManifestCallback implements ManifestFetcher.ManifestCallback<HlsPlaylist> {

        public final Context context;
        public final String userAgent;
        public final Player listener;
        public final ManifestFetcher<HlsPlaylist> manifestFetcher;

        /**
         * Set by cancel and checked first in both result callbacks, which then return without
         * touching the Player.
         */
        public boolean cancelled;

        public ManifestCallback(Context context, String userAgent, String url, Player listener) {
            this.context = context;
            this.userAgent = userAgent;
            this.listener = listener;

            HlsPlaylistParser parser = new HlsPlaylistParser();
            // The playlist request uses a data source built without the bandwidth meter, so only
            // media loads feed the meter.
            manifestFetcher = new ManifestFetcher<HlsPlaylist>(url,
                    new DefaultUriDataSource(context, userAgent), parser);
        }

        public void startLoading() {
            // The callback looper is the Player's main looper, so both result callbacks below run
            // on that thread.
            manifestFetcher.singleLoad(listener.getMainHandler().getLooper(), this);
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void onSingleManifestError(IOException e) {
            if (cancelled) return;
            listener.onRenderersError(e);
        }

        @Override
        public void onSingleManifest(HlsPlaylist manifest) {
            if (cancelled) {
                return;
            }

            Handler mainHandler = listener.getMainHandler();
            // The video, audio and text sample sources share this one load control and its single
            // allocator, so their buffers draw from the same pool of 64 KiB segments.
            DefaultLoadControl allocator = new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
            // Shared by every chunk source built here, so all of them adjust sample timestamps
            // through the same provider.
            PtsTimestampAdjusterProvider drmCallback = new PtsTimestampAdjusterProvider();

            boolean hasTextTracks;
            boolean hasAudioTracks;
            // Separate audio and subtitle renditions exist only in a master playlist. A plain
            // media playlist leaves both flags false, and audio and captions are then read from
            // the main stream.
            if (manifest instanceof HlsMasterPlaylist) {
                HlsMasterPlaylist masterPlaylist = (HlsMasterPlaylist) manifest;
                hasTextTracks = !masterPlaylist.subtitles.isEmpty();
                hasAudioTracks = !masterPlaylist.audios.isEmpty();
            } else {
                hasAudioTracks = false;
                hasTextTracks = false;
            }

            // Build the video renderer.
            DefaultUriDataSource videoDataSource = new DefaultUriDataSource(context, dataSourceFactory, userAgent);
            // The true flag makes this the master chunk source; it picks variants with the default
            // track selector.
            HlsChunkSource videoChunkSource = new HlsChunkSource(true, videoDataSource,
                    manifest, DefaultHlsTrackSelector.newDefaultInstance(context),
                    dataSourceFactory,
                    drmCallback);
            // Buffer budget 254 × 65,536 = 16,646,144 bytes. The final 0 is the event source id
            // reported to the listener; audio uses 1 and text uses 2 below.
            HlsSampleSource videoSampleSource = new HlsSampleSource(videoChunkSource, allocator,
                    254 * BUFFER_SEGMENT_SIZE, mainHandler, listener, 0);
            // After the selector come scaling mode 1, an allowed joining time of 5000 ms, and 50
            // as the dropped-frame count that triggers a report to the listener.
            MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, videoSampleSource,
                    MediaCodecSelector.DEFAULT, 1, 5000, mainHandler, listener, 50);

            // Build the metadata renderer.
            MetadataTrackRenderer sourceLoader = new MetadataTrackRenderer<>(videoSampleSource,
                    new Id3Parser(),
                    listener,
                    mainHandler.getLooper());

            // Build the audio renderer.
            MediaCodecAudioTrackRenderer audioRenderer = null;
            // With a separate audio rendition, the audio renderer reads from both the main and the
            // audio sample source. Otherwise it reads only audio muxed into the main stream.
            if (hasAudioTracks) {
                DefaultUriDataSource audioDataSource = new DefaultUriDataSource(context, dataSourceFactory, userAgent);
                // Non-master chunk source whose selector picks among the playlist's audio
                // renditions.
                HlsChunkSource audioChunkSource = new HlsChunkSource(false, audioDataSource,
                        manifest, DefaultHlsTrackSelector.newAudioInstance(), dataSourceFactory,
                        drmCallback);
                // Audio buffer budget 54 × 65,536 = 3,538,944 bytes, event source id 1.
                HlsSampleSource audioSampleSource = new HlsSampleSource(audioChunkSource, allocator,
                        54 * BUFFER_SEGMENT_SIZE, mainHandler, listener, 1);
                // The null DRM session manager and the true flag let clear samples play; output
                // goes to the music audio stream.
                audioRenderer = new MediaCodecAudioTrackRenderer(new SampleSource[]{videoSampleSource, audioSampleSource},
                        MediaCodecSelector.DEFAULT, null, true, listener.getMainHandler(), listener,
                        AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
            } else {
                audioRenderer = new MediaCodecAudioTrackRenderer(videoSampleSource,
                        MediaCodecSelector.DEFAULT, null, true, listener.getMainHandler(), listener,
                        AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
            }

            // Build the text renderer.
            SampleSourceTrackRenderer textRenderer = null;
            // Subtitle renditions get their own chunk and sample source. Without them, captions
            // come from CEA-608 data in the main stream through the Eia608 renderer.
            if (hasTextTracks) {
                DefaultUriDataSource textDataSource = new DefaultUriDataSource(context, dataSourceFactory, userAgent);
                HlsChunkSource textChunkSource = new HlsChunkSource(false, textDataSource,
                        manifest, DefaultHlsTrackSelector.newSubtitleInstance(), dataSourceFactory,
                        drmCallback);
                // Text buffer budget 20 × 65,536 = 1,310,720 bytes, event source id 2.
                HlsSampleSource textSampleSource = new HlsSampleSource(textChunkSource, allocator, 20 * BUFFER_SEGMENT_SIZE,
                        mainHandler, listener, 2);
                textRenderer = new TextTrackRenderer(textSampleSource, listener,
                        mainHandler.getLooper());
            } else {
                textRenderer = new Eia608TrackRenderer(videoSampleSource, listener,
                        mainHandler.getLooper());
            }

            // Invoke the callback.
            TrackRenderer[] renderers = new TrackRenderer[4];
            // Slots run video, audio, text, metadata. All four are filled, because the audio and
            // text branches each assign a renderer.
            renderers[0] = videoRenderer;
            renderers[1] = audioRenderer;
            renderers[2] = textRenderer;
            // The metadata renderer parses ID3 frames carried in the main sample source.
            renderers[3] = sourceLoader;
            // The bandwidth meter is handed over together with the renderers.
            listener.onRenderers(renderers, dataSourceFactory);
        }

    }

}
