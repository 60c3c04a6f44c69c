package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.entity.MediaAttachment

/**
 * A video attached to a post. image is its preview, shown while the video is not playing.
 */
class PostVideo(val id: Long, val image: PostImage?, private val attachment: MediaAttachment) {

    fun toCore(): MediaAttachment = attachment

    companion object {
        fun fromCore(video: MediaAttachment): PostVideo = PostVideo(video.id, null, video)
    }
}
