/*
 * Connects a media player's callbacks and a live-stream repository to a view. attach stores the
 * view and subscribes to the repository's player states, which reach playerState on the main
 * thread. detach drops the view and replaces the disposable bag, so attach can be called again.
 * Player errors are sorted into PlayerError categories and published as ShowError; most of them
 * also schedule a delayed reload, which calls loadStream with the stored url. observeStreamStatus
 * keeps its own subscription, which outlives detach and is disposed only in onCleared.
 */
package app.livechat.player

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.broadcast.state.BroadcastState
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.logging.Logger
import app.player.source.PlayerListener
import app.repository.ChatRepository
import app.repository.LiveStreamSource
import app.repository.PlayerError
import app.repository.PlayerState
import app.subscription.SubscriptionStatusManager
import app.trackers.LiveStreamTracker
import com.google.android.exoplayer.ExoPlaybackException
import com.google.android.exoplayer.ExoPlayer
import com.google.android.exoplayer.ParserException
import com.google.android.exoplayer.upstream.HttpDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.domain.livechat.ExoPlayerFragment2.ExoPlayerFragmentListener
import uk.co.valroro.domain.livechat.ExoPlayerFragment2.LogLevel

class ExoPlayerViewModel(context: Context, discipleLogger: DiscipleLogger, chatChannel: String, chatRepository: ChatRepository<Any>,
                         private val liveStreamRepository: LiveStreamSource,
                         private val subscriptionStatusManager: SubscriptionStatusManager,
                         configurationService: ConfigurationServiceUncached,
                         liveStreamTracker: LiveStreamTracker) : ViewModel() {

    private var view : ExoPlayerView? = null
    val playerState: MutableLiveData<PlayerState> = MutableLiveData()
    val streamingNotification = MutableLiveData<PlayerStatus>()
    var bag = CompositeDisposable()
    private var streamStatusDisposable: Disposable? = null
    var listener: ExoPlayerFragmentListener? = null

    var url: String? = null

    /**
     * Observers get ShowNoStream before any repository state arrives.
     */
    init {
        playerState.value = PlayerState.ShowNoStream
    }

    fun observeStreamStatus() {
        // Disposing the previous subscription stops repeated calls from stacking duplicate
        // subscriptions.
        streamStatusDisposable?.dispose()
        // postValue is used, so emissions may arrive on any thread. STANDBY or LIVE gives
        // START_SOON if subscribed, else STREAMING_NOT_ALLOWED; any other id gives
        // STREAMING_NOTHING.
        streamStatusDisposable = liveStreamRepository.observeStreamId().subscribe { when (it) {
                BroadcastState.STANDBY.name, BroadcastState.LIVE.name -> if (subscriptionStatusManager.isSubscribed()) streamingNotification.postValue(PlayerStatus.START_SOON) else streamingNotification.postValue(PlayerStatus.STREAMING_NOT_ALLOWED)
                else -> streamingNotification.postValue(PlayerStatus.STREAMING_NOTHING)
            }
        }
    }

    /**
     * A single Runnable instance lets reloadStream cancel a pending reload with removeCallbacks.
     * It does nothing while url is null or the view is detached.
     */
    private val streamReloader = object: Runnable {
        override fun run() {
            url?.let { view?.loadStream(url!!) }
        }
    }

    /**
     * The main looper makes the delayed loadStream run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    @SuppressLint("CheckResult")
    val playerListener: PlayerListener = object: PlayerListener {

        override fun onError(e1: Exception) {
            Logger.error("ExoPlayerFragmentVM", "onError ${e1.message}")
            // State stays Other unless a branch below picks a category. HttpDataSourceException
            // without "Unable to connect", and the else branch, leave it Other and schedule no
            // reload.
            var state = PlayerError.Other
            when (e1) {
                is ParserException -> {
                    // Try to reload stream after a while
                    addDebugMessage("ERROR 1: Probably theres no stream happening or not ready yet.... ParserException", LogLevel.ERROR)
                    state = PlayerError.StreamError
                    reloadStream(5)
                }
                is ExoPlaybackException -> {
                    addDebugMessage("ERROR: ExoPlaybackException", LogLevel.ERROR)
                    Logger.error("ERROR 2: ${e1.message} CAUSE: ${e1.cause}")
                    // A 404-like response code marks the stream itself as bad. Any other cause of
                    // the playback exception is treated as the user's connectivity, and both paths
                    // reload.
                    var invalidStream = false
                    when (e1.cause) {
                        is HttpDataSource.InvalidResponseCodeException -> {
                            Logger.info("Exception invalid response code. probably 404")
                            state = PlayerError.StreamError
                            reloadStream(5)
                            invalidStream = true
                        }
                    }
                    if (!invalidStream) {
                        state = PlayerError.UserConnectivity
                        reloadStream(5)
                    }
                }
                is HttpDataSource.HttpDataSourceException -> {
                    Logger.error("ERROR 3: ${e1.message}")
                    if (e1.message!!.contains("Unable to connect")) {
                        // Something wrong with the connectivity of the user
                        state = PlayerError.UserConnectivity
                        reloadStream(5)
                    }
                }
                else -> addDebugMessage("ERROR 4: ${e1.message}:$e1", LogLevel.ERROR)
            }
            // Every error ends by publishing ShowError, even when a reload is already scheduled.
            liveStreamRepository.setPlayerState(PlayerState.ShowError(state))
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            Logger.info(TAG, "onVideoSizeChanged: width:$width, height:$height, ratio:$pixelWidthHeightRatio")
            // For example, 1280x720 with pixel ratio 1.0 gives about 1.778. A height of 0 falls
            // back to 1 to avoid dividing by zero.
            view?.setAspectRatio(if (height == 0) 1f else (width * pixelWidthHeightRatio) / height)
            addDebugMessage("OnVideSize: $width" + "x" + "$height : ratio: $pixelWidthHeightRatio", LogLevel.DEBUG)
        }

        override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Logger.info("onStateChanged playWhenReady:$playWhenReady playbackState:$playbackState")
            addDebugMessage("onStateChanged: state:$playbackState playwhenready:$playWhenReady", LogLevel.DEBUG)
            // PREPARING and BUFFERING both map to buffering. IDLE publishes nothing, so the
            // previous state stays.
            when (playbackState) {
                ExoPlayer.STATE_PREPARING -> liveStreamRepository.setPlayerState(PlayerState.ShowBuffering)
                ExoPlayer.STATE_BUFFERING -> liveStreamRepository.setPlayerState(PlayerState.ShowBuffering)
                ExoPlayer.STATE_ENDED -> liveStreamRepository.setPlayerState(PlayerState.ShowStreamFinish)
                ExoPlayer.STATE_READY -> liveStreamRepository.setPlayerState(PlayerState.ShowStream)
                ExoPlayer.STATE_IDLE -> Unit
            }

        }
    }

    /**
     * This is a no-op while no view is attached.
     */
    private fun addDebugMessage(msg: String, level: LogLevel) {
        view?.addDebugMessage(msg, level)
    }

    @SuppressLint("CheckResult")
    fun attach(view: ExoPlayerView) {
        this.view = view
        // The io subscription with main-thread delivery is needed because LiveData.value may only
        // be set on the main thread.
        bag.addAll(liveStreamRepository.observePlayerState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { playerState.value = it}
        )
    }

    fun detach() {
        view = null
        // A disposed CompositeDisposable disposes anything added later, so a fresh bag is created
        // for the next attach.
        bag.dispose()
        bag = CompositeDisposable()
    }

    /**
     * The new state reaches playerState only through the repository subscription set up in attach.
     */
    fun requestStateChange(next: PlayerState) {
        liveStreamRepository.setPlayerState(next)
    }

    /**
     * delay is in seconds, so 5 becomes 5000 ms. Removing before posting restarts the timer:
     * several errors in a row produce one reload, 5 s after the last error.
     */
    private fun reloadStream(delay: Int) {
        listener?.onReloadRequested()
        handler.removeCallbacks(streamReloader) // remove a possible posted scheduled reload first
        handler.postDelayed(streamReloader, (delay * 1000).toLong())
    }

    /**
     * Only the stream-status subscription is disposed here; the bag is disposed in detach.
     */
    override fun onCleared() {
        streamStatusDisposable?.dispose()
        super.onCleared()
    }

    companion object {
        private const val TAG = "ExoPlayerFragmentVM"
    }
}
