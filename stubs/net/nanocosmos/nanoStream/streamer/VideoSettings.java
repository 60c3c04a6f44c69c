// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

/** Video encoding settings. */
public class VideoSettings {

    /**
     * Only stored here; no encoder reads them, whereas the SDK encodes the stream with them.
     */
    private Resolution resolution;
    private AspectRatio aspectRatio;
    private int bitrate;
    private int frameRate;
    private int keyFrameInterval;
    private nanoStream.VideoSourceType videoSourceType;

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public void setVideoSourceType(nanoStream.VideoSourceType videoSourceType) {
        this.videoSourceType = videoSourceType;
    }
}
