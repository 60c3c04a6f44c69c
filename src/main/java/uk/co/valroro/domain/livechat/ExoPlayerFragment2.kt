/*
 * Builds its ExoPlayerViewModel lazily from the application component and shows what that model
 * reports: each PlayerState it emits is turned by show into overlay visibility and text. The
 * fragment attaches itself to the model on resume and detaches on pause, and it implements the
 * view methods loadStream, stopStream, setAspectRatio and addDebugMessage. The Player is owned
 * here: it is created in loadStream with the model's playerListener, and released on pause, on a
 * new stream, on stop, and when a state says the stream ended or is absent.
 */
package uk.co.valroro.domain.livechat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.livechat.player.ExoPlayerView
import app.livechat.player.ExoPlayerViewModel
import app.player.source.ManifestRendererBuilder
import app.player.source.Player
import app.repository.PlayerError
import app.repository.PlayerState
import app.trackers.LiveStreamTracker
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.rollingstones.R
import uk.co.valroro.view.PlayerView

/**
 * Plays the live stream (HLS) and shows over it what the stream is doing: buffering, about to
 * start, not open to free users, or failing. Its host (the parent fragment or the activity) is
 * told when the user taps "go live" and when the connection is too poor. The debug block, when
 * ticked, lists the player's messages of the chosen level and above.
 */
class ExoPlayerFragment2 : Fragment(), ExoPlayerView, PlayerView {

    /**
     * What the host of the player hears from it.
     */
    interface ExoPlayerFragmentListener {
        fun onLiveStreamClicked()

        /**
         * Called from show for every error state of kind UserConnectivity that is observed.
         */
        fun onShittyNetworkDetected()

        /**
         * The stream failed and will be loaded again in a few seconds.
         */
        fun onReloadRequested() {}
    }

    /**
     * Declaration order matters: addDebugMessage compares levels by order, so an ERROR message
     * passes a DEBUG threshold, but a DEBUG message does not pass an ERROR one.
     */
    enum class LogLevel {
        DEBUG,
        ERROR
    }

    /**
     * Set by the ButterKnife binding in onCreateView and unbound in onDestroyView; loadStream and
     * addDebugMessage check view for null before touching them.
     */
    lateinit var mSurface: SurfaceView
    lateinit var mVideoFrame: FrameLayout
    lateinit var mStreamInfo: TextView
    lateinit var mMediaPlayerInfo: TextView
    lateinit var mPlayerDebugText: TextView
    lateinit var mDebugBlock: LinearLayout
    lateinit var mLogLevelSpinner: Spinner
    lateinit var mPlayerDebugCheckbox: CheckBox
    lateinit var mBufferingProgress: View
    lateinit var mPremiumLabel: TextView
    lateinit var mMediaPlayerInfoOverlay: View
    lateinit var mStreamingInfoOverlay: View
    lateinit var goLiveOverlay: View

    private var listener: ExoPlayerFragmentListener? = null
    private var unbinder: Unbinder? = null
    private var player: Player? = null
    private var logLevel = LogLevel.DEBUG

    /**
     * Built on first use, which is in onViewCreated. ViewModelProviders keeps the instance across
     * configuration changes, so the factory runs only when none is stored, and it ignores the
     * class it is asked for.
     */
    private val viewModel: ExoPlayerViewModel by lazy {
        val component = DiscipleApplication.appComponent
        val configurationService = component.configurationServiceProvider.get()
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ExoPlayerViewModel(
                    requireContext().applicationContext,
                    component.discipleLoggerProvider.get(),
                    configurationService.latestConfiguration.pubnub.getChannelName(ChannelDto.CHAT).orEmpty(),
                    component.chatRepositoryProvider.get(),
                    component.liveStreamSourceProvider.get(),
                    component.subscriptionStatusManagerProvider.get(),
                    configurationService,
                    LiveStreamTracker()
            ) as T
        }).get(ExoPlayerViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence; the activity is used only when the parent does not
        // implement the interface, and with neither the listener stays null and its calls are
        // skipped.
        listener = (parentFragment as? ExoPlayerFragmentListener) ?: (context as? ExoPlayerFragmentListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_exoplayer, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner lists the LogLevel values in declaration order, so a position maps to
        // values()[position]; for example, position 1 is ERROR.
        mLogLevelSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, LogLevel.values())
        mLogLevelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, item: View?, position: Int, id: Long) {
                logLevel = LogLevel.values()[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // The checkbox only shows or hides the text; messages are appended whether or not it is
        // visible.
        mPlayerDebugCheckbox.setOnCheckedChangeListener { _, checked ->
            mPlayerDebugText.visibility = if (checked) View.VISIBLE else View.GONE
        }
        viewModel.listener = listener
        // Observed with the view's lifecycle, so no state reaches the views after the view is
        // destroyed; null states are ignored.
        viewModel.playerState.observe(viewLifecycleOwner, Observer { it?.let { state -> show(state) } })
    }

    override fun onResume() {
        super.onResume()
        // Attaching and watching the stream status on each resume pairs with detaching and
        // releasing in onPause, so a paused screen holds no player.
        viewModel.attach(this)
        viewModel.observeStreamStatus()
    }

    override fun onPause() {
        super.onPause()
        viewModel.detach()
        releasePlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        viewModel.listener = null
    }

    fun onClickGoLive() {
        listener?.onLiveStreamClicked()
    }

    /**
     * Plays url from its start; the stream in play before is dropped.
     */
    override fun loadStream(url: String) {
        // Skipped without a view, since the surface comes from a bound view.
        if (view == null) return
        releasePlayer()
        viewModel.url = url
        val builder = ManifestRendererBuilder(requireContext(), USER_AGENT, url, DefaultBandwidthMeter(null, null))
        player = Player(builder, false).apply {
            addListener(viewModel.playerListener)
            setSurface(mSurface.holder.surface)
            prepare()
            setPlayWhenReady(true)
        }
    }

    override fun stopStream() {
        releasePlayer()
        viewModel.url = null
    }

    /**
     * The frame keeps the stream's width to height ratio across the screen's width.
     */
    override fun setAspectRatio(ratio: Float) {
        // Example: a frame 1080 pixels wide at a ratio of 16/9 (about 1.778) gets a height of 1080
        // / 1.778 = 607 after truncation. A frame not laid out yet (width 0), or a ratio of zero
        // or below, keeps its height.
        val width = mVideoFrame.width
        if (width == 0 || ratio <= 0f) return
        mVideoFrame.layoutParams = mVideoFrame.layoutParams.apply { height = (width / ratio).toInt() }
    }

    override fun addDebugMessage(msg: String, level: LogLevel) {
        // With ERROR chosen, a DEBUG message is dropped and an ERROR one is appended with its
        // level name as a prefix.
        if (view == null || level < logLevel) return
        mPlayerDebugText.append("${level.name}: $msg\n")
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    private fun show(state: PlayerState) {
        // Every overlay's visibility is set on each state, so a new state hides whatever the one
        // before it showed.
        mBufferingProgress.visibility = if (state == PlayerState.ShowBuffering) View.VISIBLE else View.GONE
        mPremiumLabel.visibility = if (state == PlayerState.ShowNotAllowed) View.VISIBLE else View.GONE
        goLiveOverlay.visibility = if (state == PlayerState.ShowGoLive || state == PlayerState.ShowNotAllowed) View.VISIBLE else View.GONE
        // States not listed, such as ShowStream, ShowGoLive, ShowStreamFinish and ShowNoStream,
        // give no message and hide the info overlay.
        val info: Int? = when (state) {
            PlayerState.ShowBuffering -> R.string.livestream_status_buffering
            PlayerState.ShowStreamSoon -> R.string.standby_title
            PlayerState.ShowNotAllowed -> R.string.paywall_text
            PlayerState.ShowStreamReload -> R.string.livestream_status_server_or_artist_issue_retrying
            is PlayerState.ShowError -> when (state.playerError) {
                PlayerError.StreamError -> R.string.livestream_status_server_or_artist_issue_retrying
                PlayerError.UserConnectivity -> R.string.error_message_network_desc
                else -> R.string.error_video_player_failed
            }
            else -> null
        }
        mMediaPlayerInfoOverlay.visibility = if (info != null) View.VISIBLE else View.GONE
        info?.let { mMediaPlayerInfo.setText(it) }
        mStreamingInfoOverlay.visibility = if (state == PlayerState.ShowStream) View.VISIBLE else View.GONE
        // The header text is set on every state, though its overlay shows only for ShowStream.
        mStreamInfo.setText(R.string.live_streaming_header)
        if (state == PlayerState.ShowStreamFinish || state == PlayerState.ShowNoStream) {
            releasePlayer()
        }
        if (state is PlayerState.ShowError && state.playerError == PlayerError.UserConnectivity) {
            listener?.onShittyNetworkDetected()
        }
    }

    companion object {
        /**
         * Passed to the renderer builder as the user agent string.
         */
        private const val USER_AGENT = "User-Agent"
    }
}
