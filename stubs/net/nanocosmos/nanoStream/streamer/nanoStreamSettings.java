// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

import android.view.SurfaceHolder;

/** Settings of one broadcast. */
public class nanoStreamSettings {

    /**
     * Only stored; this stub never connects, authenticates or uploads, while the SDK streams to
     * this URL with these credentials and settings.
     */
    private String streamUrl;
    private String streamName;
    private VideoSettings videoSettings;
    private AudioSettings audioSettings;
    private AdaptiveBitrateControlSettings abcSettings;
    private String license;
    private SurfaceHolder previewHolder;
    private String authUser;
    private String authPassword;
    private NanostreamEventListener eventListener;

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setVideoSettings(VideoSettings videoSettings) {
        this.videoSettings = videoSettings;
    }

    public VideoSettings getVideoSettings() {
        return videoSettings;
    }

    public void setAudioSettings(AudioSettings audioSettings) {
        this.audioSettings = audioSettings;
    }

    public void setAbcSettings(AdaptiveBitrateControlSettings abcSettings) {
        this.abcSettings = abcSettings;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setPreviewHolder(SurfaceHolder previewHolder) {
        this.previewHolder = previewHolder;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public void setEventListener(NanostreamEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
