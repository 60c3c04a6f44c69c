// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

/** How the encoded picture's aspect ratio is chosen. */
public enum AspectRatio {
    RATIO_KEEP_INPUT
}
