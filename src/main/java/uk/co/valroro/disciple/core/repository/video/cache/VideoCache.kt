package uk.co.valroro.disciple.core.repository.video.cache

import uk.co.valroro.disciple.core.repository.video.model.entity.Video

/**
 * Caches streamed videos on the device so that they can start without buffering.
 */
interface VideoCache {

    /**
     * The url to play the given url through, served from the cache as it fills.
     */
    fun getProxyUrl(url: String): String

    fun isCached(url: String): Boolean

    /**
     * Hands the cached form of streamVideo to onCached when it is fully cached. Otherwise it is
     * handed to startPrecaching at once, and to startPrebufferedVideo once enough is cached.
     */
    fun playWhenReady(isMuted: Boolean,
                      onCached: (Video) -> Unit,
                      startPrebufferedVideo: (Video, Boolean) -> Unit,
                      startPrecaching: (Video) -> Unit,
                      streamVideo: Video)
}
