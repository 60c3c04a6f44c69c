package uk.co.valroro.disciple.core.repository.video.model.value

/**
 * How a video is played: an mp4 file on the device or on a server, or an HLS playlist.
 */
sealed class VideoFormat {
    object LocalMp4 : VideoFormat()
    object RemoteMp4 : VideoFormat()
    object RemoteHls : VideoFormat()

    companion object {
        /**
         * An .m3u8 url is an HLS playlist; any other remote url is taken for an mp4 file.
         */
        fun fromUrl(url: String): VideoFormat =
                if (url.substringBefore('?').endsWith(".m3u8")) RemoteHls else RemoteMp4
    }
}
