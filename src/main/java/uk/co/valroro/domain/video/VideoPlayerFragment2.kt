package uk.co.valroro.domain.video

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Plays one archive video, as the member with userMembershipId sees it.
 */
class VideoPlayerFragment2 : Fragment() {

    companion object {
        const val ARG_ARCHIVE_ITEM_ID = "ARG_ARCHIVE_ITEM_ID"
        const val ARG_AUTOPLAY = "ARG_AUTOPLAY"
        const val ARG_USER_MEMBERSHIP_ID = "ARG_USER_MEMBERSHIP_ID"
        const val ARG_MUTE_AUDIO = "ARG_MUTE_AUDIO"
        const val ARG_LIVE_STREAM_MODE = "ARG_LIVE_STREAM_MODE"
        const val ARG_VIDEO_URL = "ARG_VIDEO_URL"
        const val ARG_PREVIEW_URL = "ARG_PREVIEW_URL"
        const val ARG_POST_ID = "ARG_POST_ID"
        const val ARG_LIKED = "ARG_LIKED"

        fun createArguments(archiveItemId: Long, autoplay: Boolean, userMembershipId: Long, muteAudio: Boolean,
                            liveStreamMode: Boolean) = Bundle().apply {
            putLong(ARG_ARCHIVE_ITEM_ID, archiveItemId)
            putBoolean(ARG_AUTOPLAY, autoplay)
            putLong(ARG_USER_MEMBERSHIP_ID, userMembershipId)
            putBoolean(ARG_MUTE_AUDIO, muteAudio)
            putBoolean(ARG_LIVE_STREAM_MODE, liveStreamMode)
        }

        /**
         * The video of a post, played from its url.
         */
        fun createArgumentsForUrl(videoUrl: String, previewUrl: String?, postId: Long, liked: Boolean, autoplay: Boolean) = Bundle().apply {
            putString(ARG_VIDEO_URL, videoUrl)
            putString(ARG_PREVIEW_URL, previewUrl)
            putLong(ARG_POST_ID, postId)
            putBoolean(ARG_LIKED, liked)
            putBoolean(ARG_AUTOPLAY, autoplay)
        }
    }
}
