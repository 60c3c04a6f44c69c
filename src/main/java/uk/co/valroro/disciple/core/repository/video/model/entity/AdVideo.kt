package uk.co.valroro.disciple.core.repository.video.model.entity

import android.net.Uri
import uk.co.valroro.disciple.core.repository.video.model.value.VideoFormat

/**
 * An ad played before a video, streamed from its presigned HLS playlist.
 */
class AdVideo(val id: Long, val playlistUrl: String) : Video() {
    override val uri: Uri = Uri.parse(playlistUrl)
    override val videoFormat: VideoFormat = VideoFormat.RemoteHls
}
