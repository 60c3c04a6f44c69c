/*
 * Keeps the player and the stream's chat in step with the broadcast between start and pause. start
 * resets the repository, stops at the subscription check for non-subscribers, then subscribes on
 * the main thread to the broadcast state, the stream id and the viewer count. The state and id
 * subscribers each read the value the other last stored, so watch runs on whichever of the two
 * arrives second, and endStream runs when the state turns OFF. pause disposes those subscriptions,
 * stops chat and player and drops both views, so start must run again before the view hears
 * anything. sendComment creates a chat session on first use, caches its id and sends through it.
 */
package uk.co.valroro.domain.livechat

import android.content.Context
import app.broadcast.state.BroadcastState
import app.chat.ChatApi
import app.kernel.Either
import app.network.error.BasicError
import app.repository.ChatRepository
import app.repository.PlayerError
import app.repository.PlayerState
import app.repository.chat.ChatMessage
import app.subscription.SubscriptionStatusManager
import app.trackers.LiveStreamTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto
import uk.co.valroro.domain.CommonStreamVM
import uk.co.valroro.listeners.LiveChatListener
import uk.co.valroro.livestream.StreamMessage
import uk.co.valroro.rollingstones.R
import uk.co.valroro.view.PlayerView

/**
 * The viewer's live stream screen. While the screen is in front it follows the broadcast: when a
 * stream is announced the player gets its HD address and the chat of that stream opens, and when
 * it ends both stop. Only subscribers get the stream and the chat; the chat is full once more
 * viewers are present than the configuration allows. Comments go out through a chat session of
 * the chat API.
 */
class ViewLiveStreamActivityVM(
        private val context: Context,
        private val logger: DiscipleLogger,
        chatChannel: String,
        chatRepository: ChatRepository<Any>,
        private val liveStreamRepository: LiveStreamRepository,
        private val subscriptionStatusManager: SubscriptionStatusManager,
        private val configurationService: ConfigurationServiceUncached,
        private val liveStreamTracker: LiveStreamTracker
) : CommonStreamVM(chatRepository, chatChannel, ChatListenerType.CHAT) {

    /**
     * Set from outside; onChatMessage hands it the text of each incoming message after the base
     * class has handled the message.
     */
    var chatListener: LiveChatListener? = null

    /**
     * The id of the stream being watched, null while none is announced.
     */
    var streamKey: String? = null

    private lateinit var broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>
    private val chatApi: ChatApi by lazy { DiscipleApplication.appComponent.chatApiProvider.get() }
    /**
     * Stored by sendComment after the first successful createChatSession, so later comments skip
     * session creation; neither pause nor start resets it.
     */
    private var chatSessionId: Long? = null
    private var view: ViewLiveStreamView? = null
    private var playerView: PlayerView? = null
    /**
     * Replaced after every dispose rather than reused, because a disposed CompositeDisposable
     * immediately disposes anything added to it later.
     */
    private var bag = CompositeDisposable()
    /**
     * Latest broadcast state seen; the stream-id subscriber reads it so that an id arriving while
     * the broadcast is OFF is only stored, not watched.
     */
    private var broadcastState = BroadcastState.OFF

    fun setBroadcastFactory(broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>) {
        this.broadcastFactory = broadcastFactory
    }

    /**
     * view is told about comments; playerView, when there is one, plays the stream.
     */
    fun start(view: ViewLiveStreamView, playerView: PlayerView?) {
        this.view = view
        this.playerView = playerView
        // Disposing first makes a repeated start drop the previous subscriptions instead of
        // running them twice.
        bag.dispose()
        bag = CompositeDisposable()
        liveStreamRepository.resetStream()
        // Non-subscribers get the not-allowed status and player state and no subscriptions at all,
        // so they receive no player, chat or viewer-count updates.
        if (!subscriptionStatusManager.isSubscribed()) {
            status.value = StreamMessage.notAllowedFreeUser
            liveStreamRepository.setPlayerState(PlayerState.ShowNotAllowed)
            return
        }
        liveStreamTracker.streamWatched()
        liveStreamRepository.play()
        bag.add(liveStreamRepository.asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    logger.info(TAG, "broadcast $state, stream $streamKey")
                    broadcastState = state
                    // A non-OFF state starts watching only if an id is already known. For example,
                    // id "a" arriving while OFF is only stored; the next non-OFF state then calls
                    // watch("a").
                    if (state == BroadcastState.OFF) endStream() else streamKey?.let { watch(it) }
                })
        bag.add(liveStreamRepository.observeStreamId()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { id ->
                    streamKey = id
                    // Order matters: if the state is already live when the id arrives, the id
                    // starts watching here instead of in the state subscriber.
                    if (broadcastState != BroadcastState.OFF) watch(id)
                })
        bag.add(liveStreamRepository.countViewers(ChannelDto.PRESENCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewers ->
                    if (viewers > configurationService.latestConfiguration.maxChatUsers) {
                        status.value = StreamMessage.full
                    } else if (status.value == StreamMessage.full) {
                        status.value = StreamMessage.allowed
                    }
                })
    }

    fun pause() {
        bag.dispose()
        bag = CompositeDisposable()
        stopChat()
        playerView?.stopStream()
        liveStreamRepository.pause()
        view = null
        playerView = null
    }

    fun sendComment(message: String) {
        // A cached id is wrapped as an immediate success; otherwise a session is created and its
        // id cached inside map. A failed creation leaves chatSessionId null, so the next comment
        // tries to create a session again.
        val session: Observable<Either<BasicError, Long>> = chatSessionId?.let { Observable.just(Either.Success(it) as Either<BasicError, Long>) }
                ?: chatApi.createChatSession().map { result ->
                    result.fold<Either<BasicError, Long>>({ Either.Failure(it) }, { session ->
                        chatSessionId = session.id
                        Either.Success(session.id)
                    })
                }
        // A session failure passes through unchanged, so one subscriber handles both kinds of
        // failure: it shows an alert with the error's message, or the generic connecting error
        // when that message is empty. The network calls run on io and results land on the main
        // thread.
        bag.add(session
                .flatMap { result ->
                    result.fold<Observable<Either<BasicError, Boolean>>>({ Observable.just(Either.Failure(it)) },
                            { id -> chatApi.sendChatMessage(id, ChatMessageRequestDto(message)) })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    result.fold({ error ->
                        view?.showAlert(context.getString(R.string.livestream_live_streaming_title),
                                error.message.ifEmpty { context.getString(R.string.live_chat_connecting_error) })
                    }, {
                        // Only a successful send is counted by the tracker and closes the comment
                        // dialog.
                        liveStreamTracker.chatMessageSent()
                        view?.dissmisPostCommentDialog()
                    })
                })
    }

    /**
     * A bad connection shows the connectivity error over the player until the stream plays again.
     */
    fun onShittyNetworkDetected() {
        liveStreamRepository.setPlayerState(PlayerState.ShowError(PlayerError.UserConnectivity))
    }

    override fun onChatMessage(message: ChatMessage) {
        super.onChatMessage(message)
        chatListener?.onChatArrived(message.text)
    }

    override fun onCleared() {
        // Only the current bag is left to dispose, since start and pause replace it each time they
        // dispose it.
        bag.dispose()
        super.onCleared()
    }

    private fun watch(streamId: String) {
        // Chat starts even when the configuration has no HD address for this id; in that case the
        // return only skips loading the player.
        startChat(streamId)
        playerView?.loadStream(configurationService.latestConfiguration.getHdForId(streamId) ?: return)
    }

    private fun endStream() {
        // With the key cleared, a later non-OFF state restarts nothing until the id stream emits
        // again.
        streamKey = null
        stopChat()
        playerView?.stopStream()
    }

    companion object {
        private const val TAG = "ViewLiveStreamVM"
    }
}
