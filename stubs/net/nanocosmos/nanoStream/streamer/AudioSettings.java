// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

/** Audio encoding settings. */
public class AudioSettings {

    private int bitrate;
    private int channels;

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }
}
