// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

/** An encoder failure. */
public class NanostreamException extends Exception {

    public NanostreamException(String message) {
        super(message);
    }
}
