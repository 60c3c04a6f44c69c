/*
 * Starts video playback through an HttpProxyCacheServer. If the stream URL is already cached, the
 * onCached callback runs at once. Otherwise a cache listener is registered for that URL and
 * precaching is started. Prebuffered playback begins once more than half of the video is cached.
 */
package app.video.service.cache

import com.danikula.videocache.CacheListener
import com.danikula.videocache.HttpProxyCacheServer
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.video.cache.VideoCache
import uk.co.valroro.disciple.core.repository.video.model.entity.CachedVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.Video
import java.io.File

class VideoCacheImpl(
        val discipleLogger: DiscipleLogger,
        val cacheProxy: HttpProxyCacheServer
) : VideoCache {

    companion object {
        private val TAG = VideoCacheImpl::class.simpleName!!
    }

    override fun getProxyUrl(url: String): String = cacheProxy.getProxyUrl(url)

    override fun isCached(url: String): Boolean = cacheProxy.isCached(url)

    override fun playWhenReady(isMuted: Boolean,
                               onCached: (Video) -> Unit,
                               startPrebufferedVideo: (Video, Boolean) -> Unit,
                               startPrecaching: (Video) -> Unit,
                               streamVideo: Video) {
        // The same CachedVideo, built around this cache, is handed to whichever callback ends up
        // running.
        val cachedVideo = CachedVideo(this, streamVideo)
        if (cacheProxy.isCached(streamVideo.uri.toString())) {
            onCached.invoke(cachedVideo)
        } else {
            // The listener is registered before startPrecaching is invoked, so progress reported
            // by precaching can reach it.
            cacheProxy.registerCacheListener(object : CacheListener {
                override fun onCacheAvailable(file: File, url: String, percentsAvailable: Int) {
                    discipleLogger.log(TAG, "caching " + percentsAvailable + " " + streamVideo.uri.toString())
                    // start playback once more than half of the video is cached
                    if (percentsAvailable > 50) {
                        // Unregistering before starting keeps later progress updates from starting
                        // playback again; for example, updates at 40, 51 and 80 percent start
                        // playback only at 51.
                        cacheProxy.unregisterCacheListener(this)
                        startPrebufferedVideo.invoke(cachedVideo, isMuted)
                    }
                }
            }, streamVideo.uri.toString())
            // Precaching runs only on the uncached path; an already cached video skips it.
            startPrecaching.invoke(cachedVideo)
        }
    }

}
