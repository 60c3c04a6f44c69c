package uk.co.valroro.disciple.core.repository.video.model.entity

import android.net.Uri
import uk.co.valroro.disciple.core.repository.video.model.value.VideoFormat

/**
 * A video streamed from its url; the format follows from the url.
 */
class UrlVideo(val id: Long, val url: String) : Video() {
    override val uri: Uri = Uri.parse(url)
    override val videoFormat: VideoFormat = VideoFormat.fromUrl(url)
}
