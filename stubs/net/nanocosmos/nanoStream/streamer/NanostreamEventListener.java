// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

/** Receives encoder events. */
public interface NanostreamEventListener {
    void onNanostreamEvent(NanostreamEvent event);
}
