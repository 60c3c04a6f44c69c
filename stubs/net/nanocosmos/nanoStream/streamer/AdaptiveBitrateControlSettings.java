// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

/**
 * Adaptive bitrate settings. The app passes (FRAME_DROP, 50000, 2000000, 50, 5); the last two
 * numbers are kept as given.
 */
public class AdaptiveBitrateControlSettings {

    public enum AdaptiveBitrateControlMode {
        FRAME_DROP
    }

    private final AdaptiveBitrateControlMode mode;
    private final int minimumBitrate;
    private int maximumBitrate;
    private final int value3;
    private final int value4;

    public AdaptiveBitrateControlSettings(AdaptiveBitrateControlMode mode, int minimumBitrate, int maximumBitrate,
            int value3, int value4) {
        this.mode = mode;
        this.minimumBitrate = minimumBitrate;
        this.maximumBitrate = maximumBitrate;
        this.value3 = value3;
        this.value4 = value4;
    }

    public void SetMaximumBitrate(int maximumBitrate) {
        this.maximumBitrate = maximumBitrate;
    }
}
