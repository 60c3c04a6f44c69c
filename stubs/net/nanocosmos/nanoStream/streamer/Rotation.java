// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

/** Rotation applied to the preview or the stream. */
public enum Rotation {
    ROTATION_0
}
