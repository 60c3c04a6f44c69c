/*
 * A fragment that plays one video or a chain of videos for a post, and adds like, comment, share
 * and mute controls around the player. Arguments from newInstance are read in onCreateView, which
 * builds the video chain, binds the views and hands the post ids to the view model. preparePlayer
 * builds a Player for the current video's format once the TextureView surface exists.
 * playerListener then moves the UI between buffering, ready, ended and error, advances the chain
 * and schedules retries through the handler. Playback is torn down in suspendPlayback on pause or
 * when the fragment is hidden in a pager, and restart and the surface callback bring it back,
 * resuming from lastPosition.
 */
package uk.co.valroro.domain.kernel.player

import android.app.Activity
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.exoplayer.AspectRatioFrameLayout
import com.google.android.exoplayer.audio.AudioCapabilities
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver
import com.twitter.sdk.android.tweetcomposer.TweetComposer

import javax.inject.Inject

import uk.co.valroro.api.service.PostDatabase
import uk.co.valroro.application.DiscipleApplication
import app.trackers.TaplyticsTracker
import uk.co.valroro.dialog2.EmailConfirmationDialog
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import app.poll.model.ShareLink
import video.repository.VideoRepository
import uk.co.valroro.disciple.core.repository.video.model.entity.AdVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.Video
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain
import uk.co.valroro.disciple.core.repository.video.model.value.VideoFormat
import app.datastore.ContactsApi as LocalDataStorage
import uk.co.valroro.domain.kernel.di.VmProviderFactory as ViewModelFactory
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter as DataSourceFactory
import app.player.source.ManifestRendererBuilder
import app.player.source.MediaSourceBuilder
import app.player.source.Player
import uk.co.valroro.exoplayer.PlayerError
import app.ui.fragment.BaseFragment2
import app.ui.fragment.checkOnline
import app.navigation.MainNavigator
import app.navigation.NavHelper
import app.navigation.ShareHelper
import uk.co.valroro.model.Post
import uk.co.valroro.rollingstones.R
import app.theme.style.AttributeStyles
import app.ui.common.ActionBarSettings
import uk.co.valroro.logging.Logger
import uk.co.valroro.view.ExoTextureView
import uk.co.valroro.view.PlayerControls
import app.livechat.state.PlaybackState
import app.livechat.state.ResizeMode
import app.livechat.state.ShareTarget

class ExoPlayerVODFragment2 : BaseFragment2(), PlayerControls {

    /**
     * Uses the current theme's post_text colour when a context and theme exist, and falls back to
     * the R.color resource otherwise.
     */
    private val hashtagColor by lazy {
        val theme = context?.let { AttributeStyles.currentTheme(it) }
        theme?.getColor2("post_text") ?: resources.getColor(R.color.post_text)
    }
    /**
     * Lazy, so the factory reads the injected repositories only on first use. That first use must
     * come after the inject call in onCreate; the first access here is in onCreateView.
     */
    private val viewModel by lazy {
        val factory = ViewModelFactory {
            ExoPlayerVODViewModel2(localDataStorage, videoRepository, postRepository, hashtagColor)
        }
        ViewModelProviders.of(this, factory).get(ExoPlayerVODViewModel2::class.java)
    }
    @Inject
    lateinit var videoRepository: VideoRepository
    @Inject
    lateinit var postRepository: PostsRepository
    @Inject
    lateinit var taplyticsTracker: TaplyticsTracker
    @Inject
    lateinit var navHelper: NavHelper
    @Inject
    lateinit var postDatabase: PostDatabase
    @Inject
    lateinit var localDataStorage: LocalDataStorage
    @BindView(R.id.video_options_bottom)
    lateinit var postVideoOptionsBottom: View
    @BindView(R.id.divider)
    lateinit var postVideoDivider: View
    @BindView(R.id.video_options_layout)
    lateinit var postVideoOptionsLayout: View
    @BindView(R.id.video_like_button)
    lateinit var videoLikeButton: LinearLayout
    @BindView(R.id.video_corner_like_button)
    lateinit var videoCornerLikeButton: TextView
    @BindView(R.id.video_controls_overlay)
    lateinit var videoControlsOverlay: View
    @BindView(R.id.video_comment_button)
    lateinit var videoCommentButton: LinearLayout
    @BindView(R.id.video_frame)
    lateinit var videoFrame: AspectRatioFrameLayout
    @BindView(R.id.surface_view)
    @JvmField
    var surfaceView: SurfaceView? = null
    @BindView(R.id.texture_view)
    @JvmField
    var textureView: ExoTextureView? = null
    @BindView(R.id.root_view)
    lateinit var rootView: ViewGroup
    @BindView(R.id.player_info)
    lateinit var mediaPlayerInfo: TextView
    @BindView(R.id.player_info_overlay)
    lateinit var infoOverlay: View
    @BindView(R.id.player_loading)
    lateinit var bufferingProgress: ProgressBar
    @BindView(R.id.share_all_btn)
    lateinit var shareAllButton: ImageView
    @BindView(R.id.share_facebook_btn)
    lateinit var shareFbButton: ImageView
    @BindView(R.id.tweet_btn)
    lateinit var tweetButton: ImageView
    @BindView(R.id.share_label)
    lateinit var shareLabel: TextView
    @BindView(R.id.like_progress)
    lateinit var likeProgress: ProgressBar
    @BindView(R.id.close_button)
    lateinit var closeButton: View
    @BindView(R.id.video_like_button_img)
    lateinit var likeButtonImg: ImageView
    @BindView(R.id.like_video_mute)
    lateinit var muteView: AppCompatImageView
    private var videoChain: VideoChain? = null
    /**
     * Walks videoChain in order; the ended state pulls the next video from it, and no next video
     * triggers the loop, finish or end-options branch.
     */
    private var videoIterator: Iterator<Video>? = null
    private var player: Player? = null
    private var currentVideo: Video? = null
    /**
     * True whenever the player has no surface attached yet. It is cleared only in preparePlayer
     * after a surface is set, and set again by releasePlayer and the reload runnable.
     */
    private var needsPrepare: Boolean = false
    private var mediaController: MediaController? = null
    private var videoFormat: VideoFormat? = null
    private var activity: Activity? = null
    private val userAgent = "User-Agent"
    /**
     * Set by onError and read by notBusy; nothing in this class clears it.
     */
    private var playerError: Boolean = false
    private var analyticsListener: ExoPlayerVODFragment2.AnalyticsListener? = null
    private val mInfoListener = InfoListener()
    /**
     * Playback position in ms to seek to on the next prepare. The seek happens only if the value
     * is above 0, so the initial -1 and a reset 0 both start from the beginning.
     */
    private var lastPosition: Long = -1
    /**
     * Debounce flag for the like button; it stays true until the PlayerControls caller invokes
     * clearBusy.
     */
    private var busy: Boolean = false
    private var hideCloseButton: Boolean = false
    private var isInViewPager: Boolean = false
    // 1 = idle
    private var lastPlaybackState = 1
    /**
     * Counts scheduled retries for this fragment instance; once it reaches 5, reloadStream(delay,
     * position) shows the error state instead of retrying.
     */
    private var reloadVideoCount = 0
    /**
     * Created during construction, so posted runnables (UI updates, delayed reloads) run on that
     * thread's looper.
     */
    private val handler = Handler()
    private var audioCapabilitiesReceiver: AudioCapabilitiesReceiver? = null
    private var audioCapabilities: AudioCapabilities? = null
    /**
     * Despite its name, tracks whether audioCapabilitiesReceiver is registered, so register and
     * unregister are each done only once per pair.
     */
    private var isBuffering: Boolean = false
    private var unbinder: Unbinder? = null
    /**
     * The Surface wrapped around the TextureView's SurfaceTexture. It is kept so it can be
     * released when replaced or when the texture is destroyed.
     */
    private var videoSurface: Surface? = null

    private val tweetClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.share(ShareTarget.TWITTER, this@ExoPlayerVODFragment2::onShareSuccess)
        }
    }

    private val shareFbClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.share(ShareTarget.FACEBOOK, this@ExoPlayerVODFragment2::onShareSuccess)
        }
    }

    /**
     * The share itself runs only when checkOnline allows it, but the tracker event is recorded on
     * every tap.
     */
    private val shareAllButtonButtonClickAction = object : View.OnClickListener {
        override fun onClick(v: View) {
            checkOnline {
                viewModel.share(ShareTarget.ALL, this@ExoPlayerVODFragment2::onShareSuccess)
            }
            taplyticsTracker.sharePost()
        }
    }

    /**
     * Both the bottom like button and the corner like button use this. Taps are ignored while a
     * like is in flight or when the view model has no post.
     */
    private val likeButtonClickAction = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (busy || viewModel.currentPost() == null) {
                Logger.debug("debounced")
                return
            }
            // The progress spinner replaces the like icon until setLikedState puts the icon back.
            busy = true
            likeProgress.visibility = View.VISIBLE
            likeButtonImg.visibility = View.GONE
            viewModel.like()
        }
    }

    /**
     * Opens the post's comments only for a user whose email is confirmed under the latest
     * configuration; other users see the confirmation dialog.
     */
    private val commentButtonClickAction = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (viewModel.currentPost() == null) {
                return
            }
            val user = userHelper.currentUser()!!
            if (user.checkEmailConfirmed(configurationService.latestConfiguration)) {
                // The post is set in the repository and stored in postDatabase before navigating,
                // so the main screen opened by the pn can find it.
                postRepository.setCurrentPost(viewModel.currentPost())
                postDatabase.put(Post.fromCore(viewModel.currentPost()))
                MainNavigator(getActivity()!!).openMainWithPn(viewModel.basePn(), false)
            } else {
                EmailConfirmationDialog.show(user.email, getActivity()!!.supportFragmentManager)
            }
        }
    }

    /**
     * When the audio capabilities differ from the last known ones, the player is rebuilt at its
     * current position so the renderers pick up the new capabilities. If they match, playback is
     * only paused. Nothing happens without a player.
     */
    private val audioCapabilitiesListener = object : AudioCapabilitiesReceiver.Listener {
        override fun onAudioCapabilitiesChanged(audioCapabilities: AudioCapabilities) {
            // Comparing with the stored field (null at first) means the first report with a live
            // player counts as a change.
            val audioCapabilitiesChanged = audioCapabilities != this@ExoPlayerVODFragment2.audioCapabilities
            if (player != null && audioCapabilitiesChanged) {
                this@ExoPlayerVODFragment2.audioCapabilities = audioCapabilities
                lastPosition = player!!.position()
                releasePlayer()
                preparePlayer()
            } else if (player != null) {
                player!!.setPlaying(false)
            }
        }
    }

    override fun hideShare() {
        postVideoDivider.visibility = View.GONE
        shareLabel.visibility = View.GONE
        postVideoOptionsBottom.visibility = View.GONE
    }

    /**
     * Called from outside this class once the like request finishes, re-enabling
     * likeButtonClickAction.
     */
    override fun clearBusy() {
        busy = false
    }

    /**
     * Runs after the delay set by reloadStream(delay, position). It does nothing if no video is
     * selected.
     */
    private val streamReloader: Runnable  = object : Runnable {

        override fun run() {
            if (currentVideo != null) {
                Logger.debug("Reloading...")
                // Set here as well, because releasePlayer only sets it when a player exists, and
                // preparePlayer returns early without it.
                needsPrepare = true
                reloadStream()
            }
        }
    }

    /**
     * Immediate rebuild. The player is released and built again from currentVideo, so a new video
     * in the chain gets a renderer builder for its own format.
     */
    private fun reloadStream() {
        releasePlayer()
        preparePlayer()
    }

    /**
     * True when a player exists and either it is buffering (state 3) or no error has been
     * recorded.
     */
    override fun notBusy(): Boolean {
        // 3 = buffering
        return player != null
                && (player!!.playbackState() == 3
                || !playerError)
    }

    /**
     * Schedules a delayed rebuild that resumes at positionToStartFrom. For example,
     * reloadStream(5, 42000) removes any pending reload and runs streamReloader after 5 * 1000 =
     * 5000 ms, and preparePlayer then seeks to 42000.
     */
    private fun reloadStream(delay: Int, positionToStartFrom: Long) {
        lastPosition = positionToStartFrom
        if (reloadVideoCount < 5) {
            // Removing the pending callback first keeps at most one reload queued when errors
            // arrive in quick succession.
            handler.removeCallbacks(streamReloader)
            handler.postDelayed(streamReloader, (delay * 1000).toLong())
            reloadVideoCount++
        } else {
            updateUi(PlaybackState.Error)
        }
    }

    /**
     * Does nothing when the view model hides likes. It ends the like spinner and marks the icon
     * selected or not.
     */
    private fun setLikedState(isLiked: Boolean) {
        if (viewModel.isLikeHidden()) {
            return
        }

        likeProgress.visibility = View.GONE
        likeButtonImg.visibility = View.VISIBLE
        if (isLiked) {
            videoCornerLikeButton.visibility = View.GONE
            likeButtonImg.isSelected = true
        } else {
            // The corner like button is shown only while the end-of-video options are hidden and
            // playback has not ended, so it never overlaps those options.
            if (postVideoOptionsLayout.visibility == View.VISIBLE) {
                videoCornerLikeButton.visibility = View.GONE
            } else {
                // 5 = ended
                if (lastPlaybackState != 5) {
                    videoCornerLikeButton.visibility = View.VISIBLE
                }
            }
            likeButtonImg.isSelected = false
        }
    }

    /**
     * Every state first hides the spinner, message and overlay, then turns back on what it needs.
     * Ready also reveals the video views, and any other state leaves all three hidden.
     */
    fun updateUi(playerUi: PlaybackState) {
        Logger.debug("PLAYER_STATE: " + playerUi.name)
        // Posting through the handler lets player callbacks from other threads update views safely
        // on the handler's looper.
        handler.post(object : Runnable {
            override fun run() {
                bufferingProgress.visibility = View.GONE
                mediaPlayerInfo.visibility = View.GONE
                infoOverlay.visibility = View.GONE

                when (playerUi) {
                    PlaybackState.Ready -> {
                        surfaceView?.visibility = View.VISIBLE
                        textureView?.visibility = View.VISIBLE
                    }
                    PlaybackState.Buffering -> {
                        infoOverlay.visibility = View.VISIBLE
                        bufferingProgress.visibility = View.VISIBLE
                        mediaPlayerInfo.visibility = View.VISIBLE
                        mediaPlayerInfo.setText(R.string.livestream_status_buffering)
                    }
                    PlaybackState.StreamError -> {
                        infoOverlay.visibility = View.VISIBLE
                        bufferingProgress.visibility = View.VISIBLE
                        mediaPlayerInfo.visibility = View.VISIBLE
                        mediaPlayerInfo.setText(R.string.livestream_status_server_or_artist_issue_retrying)
                    }
                    PlaybackState.UserConnectivity -> {
                        infoOverlay.visibility = View.VISIBLE
                        bufferingProgress.visibility = View.VISIBLE
                        mediaPlayerInfo.visibility = View.VISIBLE
                        mediaPlayerInfo.setText(R.string.error_message_network_desc)
                    }
                    PlaybackState.Error -> {
                        infoOverlay.visibility = View.VISIBLE
                        mediaPlayerInfo.visibility = View.VISIBLE
                        mediaPlayerInfo.setText(R.string.error_video_player_failed)
                    }
                    else -> {
                    }
                }
            }
        })


    }

    override val routerConfig: ActionBarSettings?
        get() = null

    override fun getActionBarVisibility(): Int = View.GONE

    override val bottomNavVisibility: Int
        get() = View.GONE

    /**
     * Called by the view model and by the buffering state; it refreshes the like icon from the
     * current post.
     */
    override fun setLikedStateForCurrentPost() {
        // The view model can answer after onDestroyView, when the bound views are unbound.
        if (view == null) return
        if (viewModel.currentPost() != null) {
            val e = viewModel.currentPost()!!
            setLikedState(e.isLiked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Relies on onAttach having run first to set the activity field.
        audioCapabilitiesReceiver = AudioCapabilitiesReceiver(activity!!, audioCapabilitiesListener)
        needsPrepare = true
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity
    }

    /**
     * Arguments are read before inflating so the video chain, current video and view model are
     * ready when the views are bound. Without arguments, none of the chain fields are set and the
     * like state defaults to liked.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = arguments
        var isLiked = true
        if (bundle != null) {
            val flags = bundle.getInt("flags")
            var initialPlayUrl: String? = null
            if (bundle.containsKey("initialUrl")) {
                initialPlayUrl = bundle.getString("initialUrl")
            }
            // Without an initialUrl argument, null is passed to videosFromUrl. An empty or null
            // chain leaves currentVideo null, and preparePlayer then does nothing.
            videoChain = videoRepository.videosFromUrl(initialPlayUrl)
            videoIterator = if (videoChain != null) videoChain!!.iterator() else null
            currentVideo = if (videoIterator != null && videoIterator!!.hasNext()) videoIterator!!.next() else null
            // The mode is stored by enum name in newInstance, so the name must match a ResizeMode
            // constant.
            val playerMode = ResizeMode.valueOf(bundle.getString("playerMode"))
            val postId = bundle.getLong("post_id")
            val userId = bundle.getLong("id")
            hideCloseButton = bundle.getBoolean("hideCloseButton")
            isInViewPager = bundle.getBoolean("IS_IN_VIEW_PAGER")
            isLiked = bundle.getBoolean("liked", true)

            viewModel.initialize(postId, userId, playerMode, flags)
        }
        val view = inflater.inflate(R.layout.fragment_exoplayer_vod, container, false)
        // Views are usable only between this bind and the unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, view)

        val statusBarHeight = statusBarHeight
        // Pushes the close button below the status bar by the height read from statusBarHeight.
        val layoutParams = closeButton.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, statusBarHeight, 0, 0)
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideMediaController()
                activity!!.onBackPressed()
            }
        })
        textureView?.surfaceTextureListener = surfaceTextureListener
        // Initial frame ratio used until onVideoSizeChanged reports the real size; it has effect
        // only in Fit mode.
        setAspectRatio(1.778f)
        videoLikeButton.setOnClickListener(likeButtonClickAction)
        videoCornerLikeButton.setOnClickListener(likeButtonClickAction)
        videoCommentButton.setOnClickListener(commentButtonClickAction)
        shareAllButton.setOnClickListener(shareAllButtonButtonClickAction)
        shareFbButton.setOnClickListener(shareFbClickListener)
        tweetButton.setOnClickListener(tweetClickListener)
        setLikedState(isLiked)
        // These observers are tied to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        viewModel.mute().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(mute: Boolean?) {
                if (mute != null) muteStateChanged(mute)
            }
        })
        viewModel.muteFeature().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isEnable: Boolean?) {
                if (isEnable != null) muteFeatureEnable(isEnable)
            }
        })

        return view
    }

    /**
     * The mute icon toggles by its selected state. The view model's mute LiveData then calls
     * muteStateChanged, which updates that state.
     */
    private fun muteFeatureEnable(isEnable: Boolean) {
        if (isEnable) {
            muteView.visibility = View.VISIBLE
            muteView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!muteView.isSelected) {
                        viewModel.enableMute()
                    } else {
                        viewModel.disableMute()
                    }
                }
            })
        } else {
            muteView.visibility = View.GONE
        }
    }

    /**
     * Applies the mute to the player, saves it in local storage and updates the icon's selected
     * state; it needs a player to exist when the value arrives.
     */
    private fun muteStateChanged(mute: Boolean) {
        player!!.setMuted(mute)
        localDataStorage.saveMuted(mute)
        muteView.isSelected = mute
    }

    /**
     * A stop is reported with the last saved position unless the last state was ended, in which
     * case onVideoEnded already reported it.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 5 = ended
        if (lastPlaybackState != 5 && analyticsListener != null) {
            analyticsListener!!.onVideoStopped(currentVideo is AdVideo, lastPosition)
        }
    }

    override fun onPause() {
        super.onPause()
        suspendPlayback()
        viewModel.pause()
    }

    /**
     * Outside a pager, playback restarts on every resume. Inside a pager, it restarts only for the
     * page the user can see.
     */
    override fun onResume() {
        super.onResume()
        viewModel.attachView(this)
        if (!isInViewPager) {
            restart()
        } else if (userVisibleHint) {
            restart()
        }
    }

    /**
     * Only pager pages react to visibility. A hidden page releases its player and a shown page
     * restarts, so only the visible page plays.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInViewPager && !isVisibleToUser) {
            suspendPlayback()
        }

        if (isInViewPager && isVisibleToUser) {
            restart()
        }
    }

    /**
     * The player is prepared once the TextureView surface exists. Returning true from
     * onSurfaceTextureDestroyed lets the TextureView release the SurfaceTexture.
     */
    private val surfaceTextureListener: TextureView.SurfaceTextureListener  = object : TextureView.SurfaceTextureListener {
        // needsPrepare is false once a surface has been attached, so a texture becoming available
        // again triggers a prepare only after a release.
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, i: Int, i1: Int) {
            if (needsPrepare) {
                preparePlayer()
            }
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, i: Int, i1: Int) {

        }

        // The Surface wrapper made in preparePlayer is released and cleared, so preparePlayer does
        // not later release an already released surface.
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            videoSurface?.release()
            videoSurface = null
            return true
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {

        }
    }

    /**
     * Toggles the media controller and the close button together. The close button is never shown
     * when hideCloseButton was passed in the arguments.
     */
    private fun toggleControlsVisibility() {
        if (player == null || mediaController == null) {
            return
        }

        if (mediaController!!.isShowing) {
            mediaController!!.hide()
            closeButton.visibility = View.GONE
        } else {
            // A timeout of 0 keeps the controller shown until it is hidden explicitly.
            mediaController!!.show(0)
            if (!hideCloseButton) {
                closeButton.visibility = View.VISIBLE
            }
        }
    }

    private fun hideMediaController() {
        if (mediaController != null) {
            if (mediaController!!.isShowing) {
                mediaController!!.hide()
                closeButton.visibility = View.GONE
            }
        }
    }

    /**
     * Registers for audio capability changes and lets the view model resume; the player itself is
     * rebuilt through preparePlayer from the surface callback or the other callers.
     */
    private fun restart() {
        registerAudioCapabilities()
        viewModel.resume()
    }

    /**
     * Replaces the chain and plays its first video. The chain must not be empty, because next() on
     * an empty iterator throws.
     */
    fun start(videos: VideoChain) {
        this.videoChain = videos
        videoIterator = this.videoChain!!.iterator()
        currentVideo = videoIterator!!.next()
        needsPrepare = true
        preparePlayer()
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when the lookup
     * finds nothing.
     */
    private val statusBarHeight: Int
        get() {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }

    fun setAnalyticsListener(analyticsListener: ExoPlayerVODFragment2.AnalyticsListener) {
        this.analyticsListener = analyticsListener
    }

    /**
     * Playback states are numeric: 2 preparing, 3 buffering, 4 ready and 5 ended, as labelled in
     * this class. Each state is stored in lastPlaybackState so that setLikedState and onDestroy
     * can check for the ended state.
     */
    private val playerListener  = object : Player.PlayerListener {
        override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) {
            lastPlaybackState = playbackState
            when (playbackState) {
                3 -> {
                    Logger.debug("STATE_BUFFERING")
                    updateUi(PlaybackState.Buffering)
                    setLikedStateForCurrentPost()
                }
                // ended
                5 -> {
                    // After the ended report, the branches below choose in order: play the next
                    // video in the chain, loop from 0, close the activity when autoplay is off, or
                    // show the post options over a dimmed overlay.
                    if (analyticsListener != null) {
                        analyticsListener!!.onVideoEnded(currentVideo is AdVideo)
                    }

                    videoCornerLikeButton.visibility = View.GONE
                    updateUi(PlaybackState.Ready)

                    if (videoIterator!!.hasNext()) {
                        currentVideo = videoIterator!!.next()
                        reloadStream()
                    } else if (viewModel.isLooping()) {
                        player!!.seekTo(0)
                    } else if (!viewModel.isAutoPlay()) {
                        if (activity != null) {
                            activity!!.finish()
                        }
                    } else {
                        postVideoOptionsLayout.visibility = if (viewModel.currentPost() != null) View.VISIBLE else View.GONE
                        videoControlsOverlay.setBackgroundResource(R.color.fixed_color_black_opacity_60)
                    }
                }
                // Ready clears whatever the ended state showed: the options layout and the dimmed
                // overlay background.
                4 -> {
                    Logger.debug("STATE_READY")
                    postVideoOptionsLayout.visibility = View.GONE
                    videoControlsOverlay.setBackgroundColor(Color.TRANSPARENT)
                    updateUi(PlaybackState.Ready)
                }
                2 -> {
                    Logger.debug("STATE_PREPARING")
                    updateUi(PlaybackState.Buffering)
                }
            }
        }

        // Each recognised kind shows its message and schedules a retry after 5 seconds. Only
        // connectivity errors resume from the current position; the others restart from 0. The
        // ignore kind does nothing, and a null or unlisted kind falls through to the generic error
        // handling at the end.
        override fun onError(e: Exception) {
            Logger.error(TAG, "onError " + e.message)
            playerError = true
            val error = PlayerError(e)
            Logger.error("onError: " + error.kind?.name)
            if (error.kind != null) {
                when (error.kind) {
                    PlayerError.Kind.streamError -> {
                        updateUi(PlaybackState.StreamError)
                        reloadStream(5, 0)
                        return
                    }
                    PlayerError.Kind.userConnectivity -> {
                        updateUi(PlaybackState.UserConnectivity)
                        reloadStream(5, player!!.position())
                        return
                    }
                    PlayerError.Kind.generic, PlayerError.Kind.unknown -> {
                        updateUi(PlaybackState.Error)
                        reloadStream(5, 0)
                        return
                    }
                    PlayerError.Kind.ignore -> return
                    else -> {
                    }
                }
            }
            updateUi(PlaybackState.Error)
            reloadStream(5, 0)
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            Logger.debug(TAG, "onVideoSizeChanged: width:" + width + ", height:" + height + ", ratio:" + pixelWidthHeightRatio)
            // Multiplying by 1f forces float division, so 1280x720 gives 1.777… rather than 1. In
            // Fit mode the ratio sizes the frame; otherwise the texture view scales the video size
            // itself.
            val videoRatio = 1f * width / height
            if (viewModel.resizeMode() == ResizeMode.Fit) {
                setAspectRatio(videoRatio)
            } else {
                textureView?.setVideoSize(width.toFloat(), height.toFloat(), ExoTextureView.ScaleType.START_END)
            }
        }
    }

    /**
     * The receiver must already exist from onCreate; the flag prevents a second registration on
     * repeated resumes.
     */
    private fun registerAudioCapabilities() {
        if (!isBuffering) {
            audioCapabilitiesReceiver!!.register()
            isBuffering = true
        }
    }

    private fun setAspectRatio(aspectRatio: Float) {
        if (viewModel.resizeMode() == ResizeMode.Fit) {
            videoFrame.setAspectRatio(aspectRatio)
        }
    }

    /**
     * Builds the player if none exists, prepares it, and attaches the texture surface when the
     * texture is ready. Whatever the guard decides, it then sets up the view model playback, the
     * controller and the input listeners. The guard skips player work when there is no video,
     * nothing to prepare, or the activity is gone or finishing.
     */
    private fun preparePlayer() {
        //resolve url based on video source
        if (currentVideo != null && needsPrepare && activity != null && !activity!!.isFinishing) {
            // 2 = scale to fit with cropping, 1 = scale to fit
            val resizeMode = if (viewModel.resizeMode() == ResizeMode.Crop) 2 else 1

            // A new player is built only when none exists, so a reload or a new chain video first
            // goes through releasePlayer.
            if (player == null) {
                videoFormat = currentVideo!!.videoFormat
                if (videoFormat == null) {
                    updateUi(PlaybackState.Error)
                    return
                }

                var rendererBuilder: Player.RendererBuilder? = null
                when (videoFormat) {
                    // MP4 sources get the resize mode directly, while HLS sources get the URI as a
                    // string and a DefaultBandwidthMeter instance.
                    VideoFormat.LocalMp4, VideoFormat.RemoteMp4 -> rendererBuilder = MediaSourceBuilder(activity, userAgent, currentVideo!!.uri, resizeMode)
                    VideoFormat.RemoteHls -> {
                        val uri: String = currentVideo!!.uri.toString()
                        rendererBuilder = ManifestRendererBuilder(activity, userAgent, uri, DataSourceFactory())
                    }
                    else -> {
                    }
                }

                // A format with no builder here shows the error state instead of creating a
                // player.
                if (rendererBuilder == null) {
                    updateUi(PlaybackState.Error)
                    return
                }
                this.player = Player(rendererBuilder, currentVideo is AdVideo)
                this.player!!.addListener(playerListener)
                this.player!!.setInfoListener(mInfoListener)
            }
            // Runs on every pass of the guard, even when the player already existed and only the
            // surface was missing.
            player!!.prepare()

            // Only the TextureView path attaches a surface and starts playback.
            if (surfaceView != null) {
                surfaceView?.holder?.surface
            } else {
                val surfaceTexture = textureView?.surfaceTexture
                if (surfaceTexture != null) {
                    // A new Surface is wrapped each time, and the previous wrapper is released
                    // only after the player switches to the new one.
                    val surface = Surface(surfaceTexture)
                    player!!.setSurface(surface)
                    videoSurface?.release()
                    videoSurface = surface
                    player!!.setPlayWhenReady(true)
                    // Consumes the saved position once, so later prepares do not seek back to it.
                    if (lastPosition > 0) {
                        player!!.seekTo(lastPosition)
                        lastPosition = 0
                    }

                    // Cleared only after a surface is attached. If the texture is not ready yet,
                    // onSurfaceTextureAvailable prepares again.
                    needsPrepare = false
                    if (analyticsListener != null) {
                        analyticsListener!!.onVideoStarted(currentVideo is AdVideo)
                    }
                }
            }
        }

        // These view model calls run on every invocation, even when the guard above skipped player
        // setup.
        viewModel.setStartPosition(viewModel.startPosition())
        viewModel.startPlayback()

        // The controller is created once per fragment and anchored to the root view. Later calls
        // only change its visibility and the player it controls.
        if (mediaController == null) {
            val useFastForward = viewModel.useFastForward()
            mediaController = MediaController(activity, useFastForward)
            mediaController!!.setAnchorView(rootView)
        }

        // Starts hidden and becomes visible only when the view model asks for controls.
        mediaController!!.setVisibility(View.INVISIBLE)

        // Only the play/pause media key is routed to the controller; every other key is left to
        // normal handling.
        val onKeyListener = View.OnKeyListener { v, keyCode, ev ->
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                return@OnKeyListener mediaController!!.dispatchKeyEvent(ev)
            } else {
                return@OnKeyListener false
            }
        }
        rootView.setOnKeyListener(onKeyListener)
        // A press toggles the controls and a release counts as a click. The listener returns true,
        // so the root view consumes every touch.
        val onTouchListener = View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                toggleControlsVisibility()
            } else if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            true
        }

        rootView.setOnTouchListener(onTouchListener)

        if (viewModel.showControls()) {
            mediaController!!.setVisibility(View.VISIBLE)
        }

        // The controller is connected to the player only if one exists; otherwise it keeps
        // whatever player it had before.
        if (player != null) {
            mediaController!!.setMediaPlayer(player!!.playerControl())
            mediaController!!.setEnabled(true)
        }
    }

    /**
     * Callback passed to the view model's share. It opens the Facebook dialog or the tweet
     * composer with the share URL, or the general share flow for the current post.
     */
    private fun onShareSuccess(postId: String, shareType: ShareTarget, videoShareLink: ShareLink) {
        when (shareType) {
            ShareTarget.FACEBOOK -> ShareDialog.show(this, ShareLinkContent.Builder().setContentUrl(Uri.parse(videoShareLink.url)).build())
            ShareTarget.TWITTER -> {
                TweetComposer.Builder(getActivity()!!).text(videoShareLink.url).show()
            }
            ShareTarget.ALL -> {
                val shareHelper2 = ShareHelper()
                val pos = viewModel.currentPost()!!
                shareHelper2.sharePost(pos, getActivity()!!, videoShareLink)
            }
            else -> {
            }
        }

    }

    /**
     * Matches registerAudioCapabilities. The flag makes repeated pauses or hidden-page events
     * unregister only once.
     */
    private fun unregisterAudioCapabilities() {
        if (isBuffering) {
            audioCapabilitiesReceiver!!.unregister()
            isBuffering = false
        }
    }

    /**
     * Saves the position for the next prepare, then stops the audio receiver, player, pending
     * reload, subscriptions and controller. The next prepare then rebuilds everything and resumes
     * where playback stopped.
     */
    private fun suspendPlayback() {
        //suspend scheduled events and receivers
        var position: Long = 0
        if (player != null) {
            position = player!!.position()
            lastPosition = position
        }
        unregisterAudioCapabilities()
        releasePlayer()
        handler.removeCallbacks(streamReloader)
        unsubscribeAll()
        hideMediaController()
    }

    /**
     * True only in the ready state (4); buffering or paused players report false.
     */
    override val isPlaying: Boolean
        get() {
            // 4 = ready
            return player != null && player!!.playbackState() == 4
        }

    /**
     * Setting needsPrepare lets the next surface callback or reload build a fresh player; without
     * a player this does nothing.
     */
    private fun releasePlayer() {
        Logger.debug("Releasing Player")
        if (player != null) {
            player!!.release()
            player = null
            needsPrepare = true
        }
    }

    /**
     * Reports starts, stops and ends, flagging whether the current video is an AdVideo; stops also
     * carry the last saved position.
     */
    interface AnalyticsListener {
        fun onVideoStarted(isAd: Boolean)

        fun onVideoStopped(isAd: Boolean, lastPosition: Long)

        fun onVideoEnded(isAd: Boolean)
    }

    companion object {
        private val TAG = ExoPlayerVODFragment2::class.java.simpleName

        /**
         * id and postId are required and are unwrapped with !!. initialUrl is stored only when
         * present, and onCreateView checks for the key before reading it.
         */
        fun newInstance(flags: Int, playerMode: ResizeMode, initialUrl: String?,
                        id: Long?, postId: Long?, liked: Boolean,
                        isInPager: Boolean): ExoPlayerVODFragment2 {

            val args = Bundle()
            args.putLong("id", id!!)
            args.putInt("flags", flags)
            args.putLong("post_id", postId!!)
            args.putBoolean("IS_IN_VIEW_PAGER", isInPager)
            args.putBoolean("liked", liked)
            if (initialUrl != null) {
                args.putString("initialUrl", initialUrl)
            }
            // Stored by name so onCreateView can restore the enum with valueOf.
            args.putString("playerMode", playerMode.name)
            val fragment = ExoPlayerVODFragment2()
            fragment.arguments = args
            return fragment
        }
    }
}
