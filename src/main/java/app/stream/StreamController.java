/*
 * Drives a nanoStream live encoder: open builds the encoder configuration and creates and starts
 * the stream, and release stops and frees it. Encoder events arrive on eventListener, which
 * forwards them to eventSubject and turns connection codes and on-air statistics into a connected
 * flag. That flag feeds stateSubject and the shared StateGate behind the timeout and state
 * observables, and on disconnect it also feeds the speed averager. bitrate, maxBitrate, preview
 * and frontCamera are read only inside open, so changes to them apply on the next open.
 */
package app.stream;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.crashlytics.android.Crashlytics;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import net.nanocosmos.nanoStream.streamer.AdaptiveBitrateControlSettings;
import net.nanocosmos.nanoStream.streamer.AspectRatio;
import net.nanocosmos.nanoStream.streamer.AudioSettings;
import net.nanocosmos.nanoStream.streamer.NanostreamEvent;
import net.nanocosmos.nanoStream.streamer.NanostreamEventListener;
import net.nanocosmos.nanoStream.streamer.NanostreamException;
import net.nanocosmos.nanoStream.streamer.NanostreamVideoSource;
import net.nanocosmos.nanoStream.streamer.Resolution;
import net.nanocosmos.nanoStream.streamer.Rotation;
import net.nanocosmos.nanoStream.streamer.VideoSettings;
import net.nanocosmos.nanoStream.streamer.nanoStream;
import net.nanocosmos.nanoStream.streamer.nanoStreamSettings;

import uk.co.valroro.logging.Logger;

import app.logging.RemoteLogger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class StreamController {

    public nanoStream stream;
    public nanoStreamSettings streamSettings;
    public String url;
    public String name;
    /**
     * Defaults are 262144 (256 × 1024) for the video bitrate and 1048576 for the adaptive maximum.
     */
    public int bitrate = 256 * 1024;
    public int maxBitrate = 1024 * 1024;
    public VideoSettings videoSettings;
    public SurfaceView preview;
    public boolean frontCamera;
    public AdaptiveBitrateControlSettings abrSettings;
    public boolean stopped; // to be sure we are not on air after marked as stopped
    public Subject<NanostreamEvent, NanostreamEvent> eventSubject = BehaviorSubject.create();
    public Subject<Boolean, Boolean> stateSubject = BehaviorSubject.create();
    /**
     * Must be set before any disconnect is reported, because updateState calls it directly.
     */
    public SpeedAverager speedAverager;

    /**
     * Every observeState and observeTimeout call adds its own entry to this gate.
     */
    public final StateGate gate = new StateGate();

    public NanostreamEventListener eventListener = new NanostreamEventListener() {
        @Override
        public void onNanostreamEvent(final NanostreamEvent nanostreamEvent) {
            Logger.log(nanostreamEvent.GetDescription(),
                    nanostreamEvent.GetParam1(),
                    nanostreamEvent.GetParam2(),
                    nanostreamEvent.GetParam3(),
                    nanostreamEvent.GetParam4());
            eventSubject.onNext(nanostreamEvent);
            RemoteLogger.log("stream-stats=\"(" + "oBitrate=" + nanostreamEvent.GetParam1() + " fillness=" + nanostreamEvent.GetParam2() + " vBitrate=" + nanostreamEvent.GetParam3() + " framerate=" + nanostreamEvent.GetParam4() + ")\"");
            // For type 0 events, codes 2 and 3 report disconnected and code 0 reports connected;
            // other codes leave the state as it is.
            if (nanostreamEvent.GetType() == 0) {
                switch (nanostreamEvent.GetCode()) {
                    case 2:
                    case 3:
                        updateState(false);
                        break;
                    case 0:
                        updateState(true);
                        break;
                }
            }
            if (nanostreamEvent.GetType() == 2) {
                // A type 2 event counts as online only when param1 is nonzero and param3 exceeds
                // 50000. For example, a param3 of 40000 reports offline even with param1 set.
                boolean hasOnAirValue = nanostreamEvent.GetParam1() != 0;
                boolean hasEnoughBitrate = nanostreamEvent.GetParam3() > 50000;
                boolean online = hasOnAirValue && hasEnoughBitrate;
                gate.setActive(online);
                if (!stopped) {
                    // updateState calls gate.setActive again, so while not stopped the gate
                    // receives this result twice.
                    updateState(online);
                }
            }
        }
    };

    public StreamController() {
        new Handler();
    }

    /**
     * sample passes on at most the latest event each second, delivered on the main thread.
     */
    public Observable<NanostreamEvent> observeEvents() {
        //noinspection ResourceType
        return eventSubject.sample(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> observeTimeout() {
        // Each call registers a new entry with a 15000 delay. It emits true on each online report
        // and false when that entry's task runs.
        return gate.createSubscription(15000)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void release()
    {
        Logger.log();
        // Set first, so stats events that arrive during shutdown no longer update stateSubject.
        stopped = true;
        if (stream != null)
        {
            // Only a running encoder is stopped, but release is tried either way. Failures of
            // either step are logged to Crashlytics and swallowed, so the reference is still
            // cleared.
            if (stream.hasState(nanoStream.EncoderState.RUNNING))
            {
                try {
                    Logger.log("stopping...");
                    stream.stop();
                    Logger.log("stopped");
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }

            try {
                Logger.log("releasing...");
                stream.release();
                Logger.log("released");
            }
            catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            stream = null;

        }

        Logger.log("done");
    }

    public void reset() {
        Logger.log();
        // Reopens with an empty url and key, which tears down the current stream. Failures in that
        // open go unlogged because the url is empty.
        open("", "");
    }

    public void switchCamera() {
        // Needs an open stream. frontCamera flips before the rotate call, so the next open uses
        // the same camera, and it stays flipped if rotateCamera throws.
        if (stream.isOnTheFlyCameraSwitchingAllowed())
        {
            frontCamera = !frontCamera;

            try
            {
                stream.rotateCamera();
            }
            catch (NanostreamException e)
            {
                Logger.error("NanoStream exception: " + e.getMessage());
            }
        }
        else
            Logger.log("This device does not support on the fly camera swithing");
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getUrl() {
        return url;
    }

    public void setPreview(SurfaceView preview) {
        this.preview = preview;
    }

    public String getName() {
        return name;
    }

    /**
     * Order: the gate first, then a speed sample of 1 on disconnect, which pulls the moving
     * average down, then stateSubject.
     */
    public final void updateState(boolean connected) {
        Logger.log(connected);
        gate.setActive(connected);
        if (!connected) {
            speedAverager.onSample(1L); // signal on lost network
        }
        stateSubject.onNext(connected);
    }

    public Observable<Boolean> observeState() {
        // Same as observeTimeout, but with a 4000 delay.
        return gate.createSubscription(4000)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    /**
     * Synchronized so two opens cannot interleave their release and rebuild of the shared stream.
     */
    public synchronized void open(final String url, String streamKey)
    {
        Logger.log("", url, streamKey);
        stopped = false;
        if (!TextUtils.isEmpty(url))
            RemoteLogger.log("opening " + url);
        this.url = url;
        this.name = streamKey;

        // Any previous stream is stopped and released first. The thread then sleeps one second
        // before the new encoder is built, so open blocks its caller for at least that long.
        release();

        SystemClock.sleep(1000);

        streamSettings = new nanoStreamSettings();
        streamSettings.setStreamUrl(url);
        streamSettings.setStreamName(streamKey);

        // 1. configure the video  settings
        videoSettings = new VideoSettings();
        videoSettings.setResolution(new Resolution(640, 480));
        videoSettings.setAspectRatio(AspectRatio.RATIO_KEEP_INPUT);
        videoSettings.setBitrate(bitrate);
        videoSettings.setFrameRate(15);
        streamSettings.setVideoSettings(videoSettings);

        // 2. configure the audio  settings
        AudioSettings audioSettings = new AudioSettings();
        audioSettings.setBitrate(44100);
        audioSettings.setChannels(1);
        streamSettings.setAudioSettings(audioSettings);

        // 3. create and configure the adaptive bitrate control
        abrSettings = new AdaptiveBitrateControlSettings(AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.FRAME_DROP, 50000, 2000000, 50, 5);
        streamSettings.setAbcSettings(abrSettings);
        // Replaces the maximum given to the constructor with maxBitrate.
        abrSettings.SetMaximumBitrate(maxBitrate);

        // 4. set other stuff (license, preview, auth,  etc)
        streamSettings.setLicense("YOUR_NANOSTREAM_LICENSE");
        // Without a preview, the encoder is built with no preview holder.
        if (preview != null) {
            streamSettings.setPreviewHolder(preview.getHolder());
        }

        streamSettings.setAuthUser("");
        streamSettings.setAuthPassword("");

        // specify with which interval an IDR frame  shall be sent
        videoSettings.setKeyFrameInterval(60);
        streamSettings.setEventListener(eventListener);

        // choose video source (front or back camera)
        videoSettings.setVideoSourceType(frontCamera ? nanoStream.VideoSourceType.INTERNAL_FRONT : nanoStream.VideoSourceType.INTERNAL_BACK);

        videoSettings.setKeyFrameInterval(60);
        try
        {
            stream = new nanoStream(streamSettings);
            // Front camera streams force zero rotation for both the preview and the output.
            if (frontCamera) {
                stream.setPreviewRotation(Rotation.ROTATION_0);
                stream.setStreamRotation(Rotation.ROTATION_0);
            }
            stream.init();
            Logger.log(streamSettings.getVideoSettings().getBitrate());
            stream.start();

            stream.addVideoFrameCallback(new NanostreamVideoSource.VideoFrameCallback() {
                @Override
                public void onVideoFrame(ByteBuffer buffer, int width, long timestamp)
                {
                }
            });

        }
        catch (Exception e)
        {
            try
            {
                // Errors are logged only for a nonempty url, and any error raised while logging is
                // swallowed as well.
                if (!TextUtils.isEmpty(url))
                {
                    Logger.error(e);
                    RemoteLogger.log(e.getMessage());
                    e.printStackTrace();
                }
            }
            catch (Exception ex)
            {

            }
        }
    }
}
