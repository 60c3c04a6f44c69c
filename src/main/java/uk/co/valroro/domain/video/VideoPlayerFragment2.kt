/*
 * Hosts one player fragment as a child inside a plain container, set up from the arguments bundle.
 * createArguments describes an archive video, fetched on the server and optionally muted.
 * createArgumentsForUrl describes a video played straight from a url, with a post id and liked
 * state. onViewCreated tells the two apart only by whether the url key is present, then adds the
 * player once.
 */
package uk.co.valroro.domain.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.livechat.state.ResizeMode
import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_AUTO_PLAY
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_FROM_SERVER
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_HIDE_LIKE
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_MUTE_FEATURE
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_SHOW_CONTROLS
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_WITH_AD
import uk.co.valroro.rollingstones.R

/**
 * Plays one archive video, as the member with userMembershipId sees it, or the video of a post.
 */
class VideoPlayerFragment2 : Fragment() {

    /**
     * The id lets the child transaction in onViewCreated add the player into this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.container }

    /**
     * The player plays as this screen's child: an archive video is resolved on the server with its
     * pre-roll ad, a post's video plays from its url with the post's like and share buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After a restore, the child fragment manager brings the player back by itself, so adding
        // one again would stack a second player.
        if (savedInstanceState != null) return
        val args = requireArguments()
        // Either FLAG_AUTO_PLAY or 0, so it can be OR-ed into either flag set.
        val autoplay = if (args.getBoolean(ARG_AUTOPLAY)) FLAG_AUTO_PLAY else 0
        // Only createArgumentsForUrl puts this key, so its presence selects the url path.
        val player = if (args.containsKey(ARG_VIDEO_URL)) {
            // No FLAG_FROM_SERVER, FLAG_WITH_AD or FLAG_HIDE_LIKE, so the player takes the url and
            // shows the like for the given post id.
            ExoPlayerVODFragment2.newInstance(FLAG_SHOW_CONTROLS or autoplay, ResizeMode.Fit, args.getString(ARG_VIDEO_URL),
                    0, args.getLong(ARG_POST_ID), args.getBoolean(ARG_LIKED), false)
        } else {
            // Only the archive path reads this. A missing key reads as false.
            val mute = if (args.getBoolean(ARG_MUTE_AUDIO)) FLAG_MUTE_FEATURE else 0
            // With autoplay true and mute false, the flags are FROM_SERVER | WITH_AD | HIDE_LIKE |
            // SHOW_CONTROLS | AUTO_PLAY.
            ExoPlayerVODFragment2.newInstance(FLAG_FROM_SERVER or FLAG_WITH_AD or FLAG_HIDE_LIKE or FLAG_SHOW_CONTROLS or autoplay or mute,
                    ResizeMode.Fit, null, args.getLong(ARG_ARCHIVE_ITEM_ID), 0, false, false)
        }
        // The commit is asynchronous, so the player appears after this method returns.
        childFragmentManager.beginTransaction().add(view.id, player).commit()
    }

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

        /**
         * Puts no url key, so these arguments select the archive path.
         */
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
            // The presence of this key alone switches onViewCreated to the url path.
            putString(ARG_VIDEO_URL, videoUrl)
            putString(ARG_PREVIEW_URL, previewUrl)
            putLong(ARG_POST_ID, postId)
            putBoolean(ARG_LIKED, liked)
            putBoolean(ARG_AUTOPLAY, autoplay)
        }
    }
}
