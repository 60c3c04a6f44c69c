/*
 * Runs the artist's live-broadcast screen. It requests camera and microphone permission, runs a
 * bandwidth test dialog, shows a camera preview through nanoWrapper, and moves the artist from
 * preview to standby to live and back. Standby creates a livestream record through
 * createLiveStreamService, and going live hands that response's publishing URL to nanoWrapper.
 * stopBroadcasting resets the buttons and clears the response. Encoder events feed
 * bandwidthSubject, whose samples drive the connection labels and the poor-connection overlay. The
 * flags wasStandBy, streaming and wasInterrupted tie the lifecycle together: onStop ends any
 * broadcast and releases the encoder, onRestart rebuilds it, and onStart reports the interruption.
 */
package uk.co.valroro.domain.livechat

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.crashlytics.android.Crashlytics
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.nanocosmos.nanoStream.streamer.NanostreamEvent
import uk.co.valroro.activity.ArtistMainActivity
import app.di.BaseActionBarActivity
import uk.co.valroro.animation.GlowAnimation
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.CreateLiveStreamRequest
import uk.co.valroro.api.request.UpdateLivestreamRequest
import uk.co.valroro.api.response.CreateLivestreamResponse
import uk.co.valroro.api.service.CreateLiveStreamService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.dialog.BandwidthDialogFragment
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import app.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.domain.kernel.di.VmProviderFactory as ViewModelFactory
import uk.co.valroro.domain.kernel.provider.VMProvider
import app.navigation.ErrorHandler
import uk.co.valroro.helpers.PermissionCallback
import uk.co.valroro.helpers.SensorOrientationChecker
import uk.co.valroro.listeners.LiveStreamListener
import app.callback.MessageListener
import app.callback.NoOpValueListener
import uk.co.valroro.livebroadcast.BandwidthSubject
import uk.co.valroro.livebroadcast.NanoWrapper
import app.stream.NetworkStatus
import uk.co.valroro.livebroadcast.TestResult
import uk.co.valroro.logging.Logger
import app.messaging.ArtistStreamMessenger
import uk.co.valroro.messaging.PermissionStatus
import net.dorveza.ConnectivityUtils
import uk.co.valroro.rollingstones.R
import uk.co.valroro.tracking.Breadcrumbs
import app.ui.common.RequestCode

/**
 * Implements the player-fragment and chat-fragment callbacks, the bandwidth-test result and the
 * VMProvider contract. Several of these callbacks are overridden with empty bodies, so those
 * events have no effect on this screen.
 */
class ArtistBroadcastActivity : BaseActionBarActivity(), ExoPlayerFragment2.ExoPlayerFragmentListener, LiveStreamChatFragment.WriteCommentCallback, TestResult, VMProvider<ArtistBroadcastActivityVM> {

    /**
     * Returns the lazily built view model, so the first call here or anywhere else creates it.
     */
    override fun getVM(): ArtistBroadcastActivityVM = viewModel


    /**
     * Created on the thread constructing the activity. It runs the five-second network refresh,
     * the delayed doSubscribes call and goLive's deferred recorder start. onDestroy removes
     * everything still pending on it.
     */
    private val handler = Handler()

    /**
     * Built on first access through ViewModelProviders, so the stored instance is reused across
     * configuration changes and the factory lambda runs only when none exists. The lambda reads
     * lateinit injected fields, so first access must come after injection. A missing chat channel
     * name becomes an empty string.
     */
    private val viewModel: ArtistBroadcastActivityVM by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            ArtistBroadcastActivityVM(discipleLogger, configurationService.latestConfiguration.pubnub.getChannelName(ChannelDto.CHAT) ?: "", chatRepository, messagingRepository, userHelper, configurationService)
        }).get(ArtistBroadcastActivityVM::class.java)
    }

    /**
     * Starts as a no-op and is replaced in onAttachFragment when a fragment implementing
     * LiveStreamListener attaches. Encoder events call startChatHub on whichever listener is
     * current.
     */
    private var streamListener: LiveStreamListener = NoOpValueListener()

    // Shows how long the stream has been in standby, refreshed while the standby overlay is shown
    private val runnable = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            // Whole seconds since standby began: 12,400 ms after enterStandbyTime shows "12 secs".
            timeInStandBySecs.text = ((System.currentTimeMillis() - enterStandbyTime) / 1000).toString() + " secs"
            // Reposting every 900 ms, under one second, means no whole-second value is skipped.
            // The loop runs until removeCallbacks is called on standbyOverlay, which happens in
            // goLive and onPause.
            standbyOverlay.postDelayed(this, 900)
        }
    }

    /**
     * Shows the HD value looked up for the created livestream, written whenever an encoder event
     * has a positive first parameter.
     */
    @BindView(R.id.stats)
    lateinit var urlInfo: TextView

    /**
     * Shows the latest text emitted by chatRepository.
     */
    @BindView(R.id.logging)
    lateinit var pubnubMessage: TextView

    /**
     * Shows the name of each messaging state emitted by messagingRepository.
     */
    @BindView(R.id.logging2)
    lateinit var pubnubState: TextView

    @BindView(R.id.broadcastSurface)
    lateinit var broadcastSurface: SurfaceView

    @BindView(R.id.cameraStopButton)
    lateinit var cameraStopButton: ImageView

    @BindView(R.id.cameraStandbyButton)
    lateinit var cameraStandbyButton: ImageView

    @BindView(R.id.glowingLiveIndicator)
    lateinit var glowingLiveIndicator: View

    @BindView(R.id.cameraLiveButton)
    lateinit var cameraLiveButton: ImageView

    @BindView(R.id.switchCameraButton)
    lateinit var switchCameraButton: ImageView

    /**
     * Shows the formatted text of every encoder event.
     */
    @BindView(R.id.stats2)
    lateinit var nanoStats: TextView

    /**
     * Rewritten every five seconds with the current NetworkStatus.
     */
    @BindView(R.id.stats3)
    lateinit var netStats: TextView

    /**
     * Shows the current presence occupancy, while maxViewers keeps the peak.
     */
    @BindView(R.id.chat_viewers)
    lateinit var viewersCount: TextView

    /**
     * First connection-quality label, colored red, yellow or green by showConnectionStatus. It is
     * made visible in goLive and hidden in stopBroadcasting.
     */
    @BindView(R.id.testing_connection_status)
    lateinit var testingConnectionStatus: TextView

    @BindView(R.id.testing_connection_status_2)
    lateinit var testingConnectionStatus2: TextView

    @Inject
    lateinit var discipleLogger: DiscipleLogger

    @Inject
    lateinit var discipleApi: DiscipleApi


    @Inject
    lateinit var nanoWrapper: NanoWrapper

    @Inject
    lateinit var sensorOrientationChecker: SensorOrientationChecker


    /**
     * Receives one sample per encoder event. Its observable drives setConnectionStatus, and its
     * average() value appears in the encoder stats text.
     */
    @Inject
    lateinit var bandwidthSubject: BandwidthSubject

    @Inject
    lateinit var chatRepository: ChatRepository<Any>

    @Inject
    lateinit var broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>

    @Inject
    lateinit var artistStreamMessenger: ArtistStreamMessenger

    @BindView(R.id.testing_overlay)
    lateinit var testingOverlay: View

    @BindView(R.id.this_way_up_overlay)
    lateinit var thisWayUpOverlay: View

    @BindView(R.id.standbyOverlay)
    lateinit var standbyOverlay: View

    @BindView(R.id.time_in_standby)
    lateinit var timeInStandBySecs: TextView

    @BindView(R.id.connection_overlay)
    lateinit var connectionOverlay: View

    @BindView(R.id.flip)
    lateinit var flip: Button

    @BindView(R.id.time_waiting_for_standby)
    lateinit var waitingPeriodForStandBy: TextView

    /**
     * Counts down the standby wait that enables the live button. onPause cancels and nulls it, and
     * onResume restarts it with only the remaining time.
     */
    private var standByCounter: CountDownTimer? = null

    private lateinit var playback: View

    @Inject
    lateinit var createLiveStreamService: CreateLiveStreamService

    /**
     * Set when standby's livestream creation succeeds and cleared by stopBroadcasting.
     * createRecorder uses its presence to choose between preview and publishing, and encoder
     * events need it before starting the chat hub.
     */
    private var createLivestreamResponse: CreateLivestreamResponse? = null

    /**
     * Toggled by the pubnubToggle button; here it only changes that button's background color.
     */
    private var blockPubnub = false
    /**
     * Wall-clock millis when standby began. It feeds the seconds display and the remaining wait
     * that onResume computes.
     */
    private var enterStandbyTime = 0L
    /**
     * Whether flip has stretched the playback view to fill its parent.
     */
    private var showPlayback = false
    /**
     * True from goLive until stopBroadcasting. It guards the back-press confirmation, the standby
     * restore in onResume and the orientation hint animations.
     */
    private var streaming = false

    override fun onShittyNetworkDetected() {
    }

    /**
     * Set when going live; updateLivestream reports the duration measured from this moment.
     */
    private var startTime = 0L

    /**
     * Asks for audio and camera together. On grant the bandwidth test dialog opens; on denial a
     * dialog is shown that can only close the screen.
     */
    private fun checkPermission() {
        val permissions = arrayListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        permissionHelper.requestPermissions(this, permissions, RequestCode.MEDIAPICKERFRAGMENT_PHOTO_CAMERA, object : PermissionCallback {
            override fun onDenied() {
                showPermissionFail()
            }

            override fun onSuccess() {
                checkBandwidth()
            }
        }, true)
    }

    override fun onLiveStreamClicked() {
    }

    override fun fail() {
    }

    /**
     * OK finishes the activity, since the broadcast flow cannot continue without both permissions.
     */
    private fun showPermissionFail() {
        AlertDialog.Builder(this)
                .setView(ErrorHandler.build(this, R.string.golive_title, R.string.golive_permission_rejected))
                .setPositiveButton(R.string.ok_button, DialogInterface.OnClickListener { _, _ ->
                    finish()
                })
                .show()
    }

    override fun showNotificationBannerWallPost(pn: BasePn?) {
    }

    override fun showLiveStreamBanner(liveNow: Boolean) {
    }

    /**
     * Shows the bandwidth test as a dialog the user cannot cancel. It sets isTesting, which makes
     * setConnectionStatus ignore bandwidth samples.
     */
    private fun checkBandwidth() {
        val dialog = BandwidthDialogFragment(null)
        dialog.isCancelable = false
        dialog.show(supportFragmentManager, "bandwidth")
        isTesting = true
    }

    @OnClick(R.id.toggleStreaming)
    fun toggleStreaming() {
    }

    /**
     * Publishes only when standby has produced a livestream response; otherwise it starts the
     * camera preview. Called from goLive and from onRestart, after onStop released the encoder.
     */
    private fun createRecorder() {
        Logger.log()
        Logger.log(createLivestreamResponse)
        if (createLivestreamResponse == null) {
            nanoWrapper.startPreview()
        } else {
            // Both the publishing URL and the livestream id come from the standby response.
            nanoWrapper.start(createLivestreamResponse!!.publishingUrl, createLivestreamResponse!!.id)
        }
    }

    /**
     * Refuses to start while offline and shows a snackbar instead. If push notifications are off
     * in the default preferences (read with default true), the dialog adds a pre-checked "Send
     * notification" choice. When that preference is on, notification is always requested.
     */
    @OnClick(R.id.cameraStandbyButton)
    fun onCameraStandbyButton() {
        if (!ConnectivityUtils.isOnline(this)) {
            showSnackbar(R.string.standby_error_offline)
            return
        }
        val builder = AlertDialog.Builder(this)
        val notificationsEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.prefs_pn_notification_option), true)
        val description = if (!notificationsEnabled) R.string.standby_description_with_option else R.string.standby_description
        // The choice listener captures this variable, so confirming reads the last checkbox state.
        // It stays true when no checkbox is shown.
        var sendNotification = true
        val dialogBuilder = builder.setView(ErrorHandler.build(this, R.string.standby_title, description))
        if (!notificationsEnabled) {
            dialogBuilder.setMultiChoiceItems(arrayOf("Send notification"), booleanArrayOf(true)) { _, _, isChecked ->
                sendNotification = isChecked
            }
        }
        dialogBuilder.setPositiveButton(R.string.standby, DialogInterface.OnClickListener { _, _ ->
            enterStandby(sendNotification)
        })
                .setNegativeButton(R.string.cancel_button, DialogInterface.OnClickListener { _, _ -> })
                .show()
    }

    /**
     * The result handler is subscribed before update is called, so a response produced by that
     * request finds it attached. On success it stores the response and tells the messenger the
     * stream is in standby under the response id.
     */
    private fun createLivestream(pushEnabled: Boolean) {
        Logger.log()
        subscribe(createLiveStreamService, object : rx.functions.Action1<CreateLivestreamResponse> {
            override fun call(response: CreateLivestreamResponse) {
                Logger.log()
                createLivestreamResponse = response
                artistStreamMessenger.standby(response.id)
            }
        })
        createLiveStreamService.update(CreateLiveStreamRequest(false, pushEnabled))
    }

    /**
     * Disposes the messaging subscriptions along with the base ones, then replaces the container.
     * A disposed CompositeDisposable disposes anything added later, so the fresh one is what lets
     * onResume and doSubscribes add again.
     */
    override fun unsubscribeAll() {
        super.unsubscribeAll()
        messagingDisposable.dispose()
        messagingDisposable = CompositeDisposable()
    }

    /**
     * Switches the controls to the standby layout: live button shown but disabled, stop hidden,
     * camera switch shown. It then requests the livestream, marks wasStandBy, and starts both the
     * seconds display and the 15-second wait.
     */
    private fun enterStandby(pushEnabled: Boolean) {
        Logger.log()
        waitingPeriodForStandBy.visibility = View.VISIBLE
        Breadcrumbs.log("enterStandby")
        cameraStandbyButton.visibility = View.GONE
        cameraLiveButton.visibility = View.VISIBLE
        cameraStopButton.visibility = View.GONE
        switchCameraButton.visibility = View.VISIBLE
        createLivestream(pushEnabled)
        wasStandBy = true
        standbyOverlay.visibility = View.VISIBLE
        // Recorded before the runnable is posted, so the first run shows 0 secs.
        enterStandbyTime = System.currentTimeMillis()
        standbyOverlay.post(runnable)
        cameraLiveButton.isEnabled = false
        // Going live is only allowed once the standby waiting period has elapsed
        startStandByCounter(15000)
    }

    /**
     * Ticks once a second with whole seconds left, using integer division, so 14,600 ms left shows
     * 14. When it finishes it hides the countdown and enables the live button. A zero duration
     * finishes straight away, which onResume relies on.
     */
    private fun startStandByCounter(millis: Long) {
        standByCounter = object : CountDownTimer(millis, 1000) {
            override fun onFinish() {
                waitingPeriodForStandBy.visibility = View.GONE
                cameraLiveButton.isEnabled = true
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                waitingPeriodForStandBy.text = (millisUntilFinished / 1000).toString()
            }
        }.start()
    }

    /**
     * Runs 100 ms after onCreate. Messaging state and chat text go to the debug labels. The
     * connection and abandon signals only act once the encoder has a non-empty stream id, so
     * signals during plain preview are ignored.
     */
    private fun doSubscribes() {
        messagingDisposable.addAll(
                messagingRepository.asObservable().subscribe { state ->
                    pubnubState.text = state.name
                },
                chatRepository.asObservable().subscribe { message ->
                    pubnubMessage.text = message
                })

        subscribe(nanoWrapper.connectedObservable(), object : rx.functions.Action1<Boolean> {
            override fun call(connected: Boolean) {
                val hasStreamId = !TextUtils.isEmpty(nanoWrapper.getStreamId())
                // A drop counts only once a stream id exists. It is reported as a 0 kbps sample,
                // which falls below poorBandwidthThreshold of 1 and so shows POOR.
                val lostConnection = hasStreamId && !connected
                Logger.log("nanoWrapper.connectedObservable()", hasStreamId, connected, lostConnection)
                if (lostConnection) {
                    setConnectionStatus(0, testingConnectionStatus, testingConnectionStatus2)
                }
            }
        })

        subscribe(nanoWrapper.shouldAbandonObservable(), object : rx.functions.Action1<Boolean> {
            override fun call(keepStream: Boolean) {
                val hasStreamId = !TextUtils.isEmpty(nanoWrapper.getStreamId())
                // A false value while a stream id exists means the stream is dropped. Broadcasting
                // stops and the screen finishes with STREAM_FORCIBLY_STOPPED_RESULT for the
                // caller.
                val abandon = hasStreamId && !keepStream
                Logger.log("nanoWrapper.shouldAbandonObservable()", hasStreamId, keepStream, abandon)
                if (abandon) {
                    stopBroadcasting()
                    setResult(ArtistMainActivity.STREAM_FORCIBLY_STOPPED_RESULT)
                    finish()
                }
            }
        })

        subscribe(bandwidthSubject.observable(), object : rx.functions.Action1<Long> {
            override fun call(kbps: Long) {
                setConnectionStatus(kbps, testingConnectionStatus, testingConnectionStatus2)
            }
        })
    }

    /**
     * Sends peak viewers, whole seconds since startTime and the upload choice on a background
     * thread; for example, 61,900 ms after startTime gives 61. streamId is read inside the try, so
     * a null id is caught and logged like any other failure.
     */
    private fun updateLivestream(upload: Boolean) {
        val duration = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        object : Thread() {
            override fun run() {
                try {
                    discipleApi.updateLivestream(streamId!!, UpdateLivestreamRequest(maxViewers, duration, upload))
                } catch (e: Exception) {
                    Logger.error(e)
                    Crashlytics.logException(e)
                }
            }
        }.start()
    }

    /**
     * Switches the controls to the live layout, starts the glow and stops the standby display. The
     * recorder start and the streaming message are posted to the handler, so they run after this
     * click handler returns; startTime is set immediately.
     */
    private fun goLive() {
        Logger.log()
        Breadcrumbs.log("goLive")
        streaming = true
        cameraStandbyButton.visibility = View.GONE
        cameraLiveButton.visibility = View.GONE
        cameraStopButton.visibility = View.VISIBLE
        glowingLiveIndicator.visibility = View.VISIBLE
        glowAnimation.start()
        switchCameraButton.visibility = View.GONE
        standbyOverlay.removeCallbacks(runnable)
        standbyOverlay.visibility = View.GONE
        handler.post {
            createRecorder()
            startStreamingMessages()
        }
        startTime = System.currentTimeMillis()
        testingConnectionStatus.visibility = View.VISIBLE
        testingConnectionStatus2.visibility = View.VISIBLE
    }

    /**
     * Reached from the stop button, back press, the abandon signal and onStop. It ends standby and
     * stream messaging only if each was active. It then captures the encoder's stream id, restores
     * the preview layout and drops the livestream response, so the next createRecorder starts a
     * preview.
     */
    private fun stopBroadcasting() {
        Logger.log()
        viewModel.stopBroadcasting()
        Breadcrumbs.log("stopBroadcasting")
        if (wasStandBy) {
            artistStreamMessenger.endStandby()
            wasStandBy = false
        }
        if (streaming) {
            artistStreamMessenger.endStream()
            streaming = false
        }
        // Must happen before askWhetherToPostStream leads to updateLivestream, which reads this
        // id.
        streamId = nanoWrapper.getStreamId()
        testingOverlay.visibility = View.GONE
        connectionOverlay.visibility = View.GONE
        cameraStandbyButton.visibility = View.VISIBLE
        cameraLiveButton.visibility = View.GONE
        cameraStopButton.visibility = View.GONE
        glowingLiveIndicator.visibility = View.GONE
        glowAnimation.stop()
        switchCameraButton.visibility = View.VISIBLE
        createLivestreamResponse = null
        testingConnectionStatus.visibility = View.GONE
        testingConnectionStatus2.visibility = View.GONE
    }

    @OnClick(R.id.cameraStopButton)
    fun onStopCameraButton() {
        AlertDialog.Builder(this)
                .setView(ErrorHandler.buildWithText(this, "Stop", "Do you want to stop broadcasting?"))
                .setPositiveButton(R.string.yes_button, DialogInterface.OnClickListener { _, _ ->
                    stopBroadcasting()
                    askWhetherToPostStream()
                    // Posted so the preview restarts on a later main-thread turn, after
                    // stopBroadcasting's view changes.
                    Handler().post { startPreview() }
                })
                .setNegativeButton(R.string.no_button, DialogInterface.OnClickListener { _, _ -> })
                .show()
    }

    @OnClick(R.id.switchCameraButton)
    fun onSwitchCameraButton() {
        nanoWrapper.switchCamera()
    }

    private fun init() {
        Logger.log()
        viewModel.setPermissionStatus(PermissionStatus.allowed)
        // The surface is given to the encoder before the permission flow, so the preview has a
        // target once it starts.
        nanoWrapper.setSurface(broadcastSurface)
        checkPermission()
    }

    private fun startPreview() {
        nanoWrapper.startPreview()
    }

    private fun startStreamingMessages() {
        Logger.log()
        artistStreamMessenger.startStreaming()
    }

    /**
     * Ignored while the bandwidth test runs. The poor-connection overlay appears only for POOR,
     * and the labels use the non-test wording.
     */
    private fun setConnectionStatus(kbps: Long, testingConnectionStatus: TextView, testingConnectionStatus2: TextView) {
        if (!isTesting) {
            val connectionStatus = connectionStatusFor(kbps)
            connectionOverlay.visibility = if (connectionStatus == ConnectionStatus.POOR) View.VISIBLE else View.GONE
            showConnectionStatus(false, connectionStatus, testingConnectionStatus, testingConnectionStatus2)
        }
    }

    /**
     * Either answer reports the stream's end through updateLivestream, with the answer passed as
     * the upload flag.
     */
    private fun askWhetherToPostStream() {
        AlertDialog.Builder(this)
                .setTitle(R.string.livestream_live_streaming_title)
                .setMessage(R.string.livestream_post_stream_to_groups)
                .setPositiveButton(R.string.yes_button, DialogInterface.OnClickListener { _, _ ->
                    updateLivestream(true)
                })
                .setNegativeButton(R.string.no_button, DialogInterface.OnClickListener { _, _ ->
                    updateLivestream(false)
                })
                .show()
    }

    /**
     * Immersive-sticky fullscreen with stable layout. onWindowFocusChanged reapplies the same
     * flags each time focus returns.
     */
    private fun hideSystemUI() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Set in onStop when a non-empty stream URL other than testStreamUrl was in use, or standby
     * was active. onStart then shows the ended-stream dialog once and clears it.
     */
    private var wasInterrupted = false
    /**
     * True from enterStandby until stopBroadcasting. It tells stopBroadcasting to end standby
     * messaging and tells onResume to restore the standby display.
     */
    private var wasStandBy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of injected fields. ButterKnife.bind must come before
        // glowAnimation and the bound-view accesses below.
        DiscipleApplication.appComponent.inject(this)
        setContentView(R.layout.activity_artist_broadcast)
        findViewById<View>(R.id.actionbar_layout).visibility = View.GONE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The safe call tolerates a layout without surface_view.
        findViewById<SurfaceView>(R.id.surface_view)?.setZOrderMediaOverlay(true)
        ButterKnife.bind(this)
        glowAnimation = GlowAnimation(glowingLiveIndicator)
        findViewById<View>(R.id.debug_stuff).visibility = View.GONE

        subscribe(nanoWrapper.observe(), object : rx.functions.Action1<NanostreamEvent> {
            override fun call(t: NanostreamEvent) {
                // The first event parameter divided by 1000, so 512000 becomes 512 and is shown
                // with a K suffix. A sample is recorded for every event, including ones reporting
                // zero.
                val bps = t.GetParam1() / 1000
                bandwidthSubject.onSample(bps)
                val text = t.GetType().toString() + " : " + t.GetCode() + " / " + t.GetDescription() + " " + bps + "K" + "  " + t.GetParam3() / 1000 + " (avg:" + bandwidthSubject.average() + ")"
                Logger.log(text)
                nanoStats.text = text
                testingOverlay.visibility = View.VISIBLE
                // Starts the chat hub only for events with a positive first parameter while a
                // livestream exists. This repeats for every such event.
                if (t.GetParam1() > 0 && createLivestreamResponse != null) {
                    val hd = configurationService.latestConfiguration.getHdForId(createLivestreamResponse!!.id)
                    urlInfo.text = hd
                    streamListener.startChatHub(hd, nanoWrapper.getStreamId())
                }
            }
        })

        init()
        // Reposts itself every 5 s until onDestroy clears the handler.
        handler.post(object : Runnable {
            override fun run() {
                netStats.text = NetworkStatus.currentState(this@ArtistBroadcastActivity).toString()
                handler.postDelayed(this, 5000)
            }
        })

        handler.postDelayed({
            doSubscribes()
        }, 100)

        viewModel.register(broadcastFactory)

        hideSystemUI()
        switchCameraButton.visibility = View.VISIBLE
    }

    /**
     * Highest presence count seen, raised in onResume's subscription and sent by updateLivestream.
     */
    private var maxViewers = 0

    /**
     * Stream id captured by stopBroadcasting and read by updateLivestream.
     */
    private var streamId: String? = null

    private lateinit var glowAnimation: GlowAnimation


    override fun onWriteCommentRequested() {
    }

    /**
     * Disconnects messaging, stops orientation sensing and the standby display, and cancels the
     * wait timer. wasStandBy and enterStandbyTime are kept so onResume can restore standby.
     */
    override fun onPause() {
        super.onPause()
        messagingRepository.disconnect()
        sensorOrientationChecker.stop()
        standbyOverlay.removeCallbacks(runnable)
        standbyOverlay.visibility = View.GONE
        standByCounter?.cancel()
        waitingPeriodForStandBy.visibility = View.GONE
        standByCounter = null
        viewModel.unregister()
    }

    /**
     * Holds the messaging subscriptions; unsubscribeAll replaces it rather than reusing it.
     */
    private var messagingDisposable = CompositeDisposable()

    override fun onResume() {
        Logger.log()
        super.onResume()
        // Applies the current configuration first. Each sensor reading is then applied as a
        // Configuration that carries only that orientation.
        handleOrientation(resources.configuration)
        sensorOrientationChecker.start()
        subscribe(sensorOrientationChecker.orientation(), object : rx.functions.Action1<Int> {
            override fun call(t: Int) {
                val newConfig = Configuration()
                newConfig.orientation = t
                handleOrientation(newConfig)
            }
        })

        messagingDisposable.add(messagingRepository.countViewers(ChannelDto.PRESENCE).subscribe { occupancy ->
            Logger.log("PRESENCE_: " + occupancy)
            viewersCount.text = occupancy.toString()
            if (occupancy > maxViewers) {
                maxViewers = occupancy
            }
        })

        viewModel.observe()

        if (wasStandBy && !streaming) {
            standbyOverlay.visibility = View.VISIBLE
            standbyOverlay.post(runnable)
            if (!cameraLiveButton.isEnabled) {
                waitingPeriodForStandBy.visibility = View.VISIBLE
                // The remaining wait, never negative. Resuming 6,000 ms after entering standby
                // starts a 9,000 ms timer; after 20,000 ms it starts at 0 and enables the button
                // at once.
                startStandByCounter(maxOf(0L, 15000 - (System.currentTimeMillis() - enterStandbyTime)))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // A stream that was set up or in standby is ended when the activity goes to the background
        if (testStreamUrl != nanoWrapper.getUrl() && !nanoWrapper.getUrl().isNullOrEmpty()) {
            wasInterrupted = true
        } else {
            if (wasStandBy) {
                wasInterrupted = true
            }
        }

        stopBroadcasting()
        nanoWrapper.release()
    }

    override fun onStart() {
        super.onStart()
        // Cleared before showing, so the dialog appears once per interruption.
        if (wasInterrupted) {
            wasInterrupted = false
            AlertDialog.Builder(this)
                    .setView(ErrorHandler.buildWithText(this, "Live stream has ended", "Your live stream was ended automatically when the app was closed"))
                    .setPositiveButton(R.string.ok_button, null)
                    .show()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    override fun onRestart() {
        Logger.log()
        super.onRestart()
        // Rebuilds the recorder that onStop released. stopBroadcasting cleared the response, so
        // this always starts a preview.
        createRecorder()
    }

    override fun onDestroy() {
        // Drops the network-status refresh and any other pending handler work.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        var poorBandwidthThreshold = 1
        var goodBandwidthThreshold = 256
        var testStreamUrl = "rtmp://livestream1.broadcast.example:80/test-stream"

        /**
         * Buckets kbps: below 1 is POOR, 1 to 255 is AVERAGE, and 256 or more is GOOD. For
         * example, 0 gives POOR, 100 gives AVERAGE and 256 gives GOOD. The thresholds are mutable
         * vars, so changing them moves the buckets.
         */
        private fun connectionStatusFor(kbps: Long): ConnectionStatus {
            return if (kbps < poorBandwidthThreshold) {
                Breadcrumbs.log("setConnectionStatus(Poor) : " + kbps)
                ConnectionStatus.POOR
            } else if (kbps < goodBandwidthThreshold) {
                Breadcrumbs.log("setConnectionStatus(Average) : " + kbps)
                ConnectionStatus.AVERAGE
            } else {
                Breadcrumbs.log("setConnectionStatus(Good) : " + kbps)
                ConnectionStatus.GOOD
            }
        }

        /**
         * connectionTest only changes the second POOR label. Every status sets both texts and the
         * first label's color.
         */
        fun showConnectionStatus(connectionTest: Boolean, connectionStatus: ConnectionStatus, testingConnectionStatus: TextView, testingConnectionStatus2: TextView) {
            when (connectionStatus) {
                ConnectionStatus.POOR -> {
                    testingConnectionStatus.setText(R.string.bandwidth_poor1)
                    testingConnectionStatus2.setText(if (connectionTest) R.string.bandwidth_poor2conntest else R.string.bandwidth_poor2)
                    testingConnectionStatus.setTextColor(Color.RED)
                }
                ConnectionStatus.AVERAGE -> {
                    testingConnectionStatus.setText(R.string.bandwidth_average1)
                    testingConnectionStatus2.setText(R.string.bandwidth_average2)
                    testingConnectionStatus.setTextColor(Color.YELLOW)
                }
                ConnectionStatus.GOOD -> {
                    testingConnectionStatus.setText(R.string.bandwidth_good1)
                    testingConnectionStatus2.setText(R.string.bandwidth_good2)
                    testingConnectionStatus.setTextColor(Color.GREEN)
                }
            }
        }
    }

    enum class ConnectionStatus {
        POOR,
        AVERAGE,
        GOOD
    }

    /**
     * While live, back asks for confirmation, then stops and finishes; otherwise it uses the
     * default behavior.
     */
    override fun onBackPressed() {
        if (streaming) {
            AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to end this live stream?")
                    .setPositiveButton(R.string.ok_button, DialogInterface.OnClickListener { _, _ ->
                        stopBroadcasting()
                        finish()
                    })
                    .setNegativeButton(R.string.cancel_button, null)
                    .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientation(newConfig)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionHelper.handlePermissionsResult(null, this, requestCode, permissions, grantResults)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Fragments can attach during super.onCreate, before onCreate injects, and the view model
        // factory reads injected fields, so injection runs here too. A fragment implementing both
        // interfaces is only used as the LiveStreamListener.
        DiscipleApplication.appComponent.inject(this)
        if (fragment is LiveStreamListener) {
            streamListener = fragment
        } else if (fragment is MessageListener) {
            viewModel.registerListener(fragment)
            // A MessageListener is registered with the view model and then toggled on.
            viewModel.toggle(true)
        }
    }

    private fun handleOrientation(newConfig: Configuration) {
        val orientation = newConfig.orientation
        Logger.log(orientation)
        // Only when not live. Landscape fades the this-way-up hint out from its current alpha
        // after 1 s, over 0.5 s; portrait fades it in. fillAfter keeps the final alpha.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !streaming) {
            thisWayUpFadeInAnimation.cancel()
            val currentAlpha = thisWayUpOverlay.alpha
            val fadeOutAnimation = AlphaAnimation(currentAlpha, 0.0f)
            fadeOutAnimation.startOffset = 1000
            fadeOutAnimation.duration = 500
            fadeOutAnimation.fillAfter = true
            thisWayUpOverlay.startAnimation(fadeOutAnimation)
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && !streaming) {
            thisWayUpFadeInAnimation.startOffset = 200
            thisWayUpFadeInAnimation.duration = 200
            thisWayUpFadeInAnimation.fillAfter = true
            thisWayUpOverlay.startAnimation(thisWayUpFadeInAnimation)
        }
    }

    /**
     * A single shared fade-in instance, so the landscape branch can cancel it before fading out.
     */
    private val thisWayUpFadeInAnimation = AlphaAnimation(0.0f, 1.0f)

    @OnClick(R.id.cameraLiveButton)
    fun onCameraLiveButton() {
        // Refuses while offline. On confirm it goes live and hides the hint at once.
        if (!ConnectivityUtils.isOnline(this)) {
            showSnackbar(R.string.golive_error_offline)
            return
        }
        AlertDialog.Builder(this)
                .setView(ErrorHandler.build(this, R.string.golive_title, R.string.golive_content))
                .setPositiveButton(R.string.yes_button, DialogInterface.OnClickListener { _, _ ->
                    goLive()
                    thisWayUpOverlay.alpha = 0.0f
                })
                .setNegativeButton(R.string.no_button, DialogInterface.OnClickListener { _, _ -> })
                .show()
    }

    /**
     * While true, bandwidth samples leave the connection labels and overlay unchanged.
     * checkBandwidth sets it.
     */
    var isTesting = false

    @OnClick(R.id.pubnubToggle)
    fun togglePubnub(togglePubnub: View) {
        blockPubnub = !blockPubnub
        val color = if (blockPubnub) Color.rgb(80, 40, 40) else Color.rgb(80, 80, 80)
        togglePubnub.setBackgroundColor(color)
    }

    @OnClick(R.id.flip)
    fun flip() {
        showPlayback = !showPlayback
        // Saves the original layout params on first use so a second flip can restore them.
        if (playbackLayoutParams == null) playbackLayoutParams = playback.layoutParams as RelativeLayout.LayoutParams
        val toAssign = if (showPlayback) RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) else playbackLayoutParams!!
        playback.layoutParams = toAssign
    }

    /**
     * Original layout params of playback, restored when flip turns showPlayback off.
     */
    private var playbackLayoutParams: RelativeLayout.LayoutParams? = null

}
