package uk.co.valroro.disciple.core.repository.video.model.entity

import android.net.Uri
import uk.co.valroro.disciple.core.repository.video.cache.VideoCache
import uk.co.valroro.disciple.core.repository.video.model.value.VideoFormat

/**
 * A video played through the local caching proxy. Once fully cached it plays as a local file.
 */
class CachedVideo(private val videoCache: VideoCache, private val video: Video) : Video() {

    override val uri: Uri
        get() = Uri.parse(videoCache.getProxyUrl(video.uri.toString()))

    override val videoFormat: VideoFormat
        get() = if (videoCache.isCached(video.uri.toString())) VideoFormat.LocalMp4 else video.videoFormat
}
