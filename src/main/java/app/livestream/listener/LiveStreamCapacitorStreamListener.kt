/*
 * Callbacks for a stream starting, with its URL and id, stopping, or failing.
 */
package app.livestream.listener

interface LiveStreamCapacitorStreamListener {

    fun onStreamStarted(url: String, streamId: String)

    fun onStreamStopped()

    fun onStreamError()

}
