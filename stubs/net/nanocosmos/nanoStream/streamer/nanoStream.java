// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

/**
 * The live encoder. Here {@link #init()} always fails with a {@link NanostreamException} saying
 * live streaming is not available, so the encoder never reaches {@link EncoderState#RUNNING}.
 */
public class nanoStream {

    public enum EncoderState {
        STOPPED,
        RUNNING
    }

    public enum VideoSourceType {
        INTERNAL_BACK,
        INTERNAL_FRONT
    }

    private final nanoStreamSettings settings;
    private EncoderState state = EncoderState.STOPPED;
    private Rotation previewRotation;
    private Rotation streamRotation;

    public nanoStream(nanoStreamSettings settings) {
        this.settings = settings;
    }

    public void init() throws NanostreamException {
        throw new NanostreamException("nanoStream live streaming is not available in this build");
    }

    public void start() throws NanostreamException {
        throw new NanostreamException("nanoStream live streaming is not available in this build");
    }

    public void stop() {
        state = EncoderState.STOPPED;
    }

    public void release() {
        state = EncoderState.STOPPED;
    }

    public boolean hasState(EncoderState state) {
        return this.state == state;
    }

    public boolean isOnTheFlyCameraSwitchingAllowed() {
        return false;
    }

    public void rotateCamera() throws NanostreamException {
        throw new NanostreamException("Camera switching is not available in this build");
    }

    public void setPreviewRotation(Rotation rotation) {
        previewRotation = rotation;
    }

    public void setStreamRotation(Rotation rotation) {
        streamRotation = rotation;
    }

    public void addVideoFrameCallback(NanostreamVideoSource.VideoFrameCallback callback) {
    }
}
