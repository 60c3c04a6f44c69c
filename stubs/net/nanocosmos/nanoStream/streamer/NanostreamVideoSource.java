// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

import java.nio.ByteBuffer;

/** A source of video frames; only its frame callback type is used. */
public interface NanostreamVideoSource {

    interface VideoFrameCallback {
        void onVideoFrame(ByteBuffer buffer, int width, long timestamp);
    }
}
