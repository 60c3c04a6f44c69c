// Stand-in for Toro (im.ene.toro), the RecyclerView video autoplay library: no real playback; written for this project.
package im.ene.toro.media;

/** Where playback stands: the window index and the position in it, in milliseconds. */
public class PlaybackInfo {

    public static final int INDEX_UNSET = -1;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final int resumeWindow;
    private final long resumePosition;

    public PlaybackInfo() {
        this(INDEX_UNSET, TIME_UNSET);
    }

    public PlaybackInfo(int resumeWindow, long resumePosition) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public long getResumePosition() {
        return resumePosition;
    }
}
