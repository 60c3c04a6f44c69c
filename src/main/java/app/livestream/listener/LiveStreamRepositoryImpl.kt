/*
 * Turns broadcast states pushed by a Capacitor into player screen states and exposes both as Rx
 * streams, delegating channel and storage work to the messaging service and local store. In init,
 * each state from the capacitor is mapped against the current player state, saved by name, pushed
 * into stateSubject and then passed through setPlayerState's filtering rules. The two
 * BehaviorSubjects are the shared state: playerState is read during mapping and filtering before
 * it is updated. The receiver built from the capacitor is added as a messaging listener only while
 * asObservable has at least one subscriber.
 */
package app.livestream.listener

import app.broadcast.state.BroadcastState
import app.broadcast.state.BroadcastState.*
import app.chat.ChatChannelApi
import app.datastore.ContactsApi
import app.kernel.ErrorConverter
import app.kernel.Either
import app.kernel.Either.Failure
import app.kernel.Either.Success
import app.kernel.handler.DiscipleHandler
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import app.network.error.BasicError
import app.repository.LiveStreamSource
import app.repository.PlayerError
import app.repository.PlayerState
import app.repository.PlayerState.*
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto

/**
 * T is the receiver type that receiverFactory produces; the same instance is added and removed as
 * a messaging listener.
 */
class LiveStreamRepositoryImpl<T : ResultType>(
   val discipleLogger: DiscipleLogger,
   private val localDataStorage: ContactsApi,
   private val messagingService: ChatChannelApi<T>,
   receiverFactory: ReceiverFactory<T>,
   hdForId: (String) -> String,
   discipleHandler: DiscipleHandler
) : LiveStreamSource {
    /**
     * Has no initial value, so subscribers get nothing until the capacitor first emits; after
     * that, late subscribers get the latest state replayed.
     */
    private val stateSubject = BehaviorSubject.create<BroadcastState>()
    /**
     * Starting at ShowNothing keeps playerState.value non-null, which the !! in
     * liveStreamStateToPlayerState depends on.
     */
    private val playerState = BehaviorSubject.createDefault<PlayerState>(ShowNothing)
    /**
     * Counts live subscriptions to asObservable so that binding and unbinding happen once.
     */
    private val subscriberRefCount = AtomicInteger(0)
    private val capacitor: Capacitor = Capacitor(
        discipleLogger,
        hdForId,
        nullStreamListener(), 
        nullPreviewListener(),
        nullChatListener(),
        discipleHandler
    )
    private val receiver : T = receiverFactory.convert(capacitor)
    
    init {
        // The next player state is computed before either subject is updated, so the mapping sees
        // the previous player state and the log shows the previous broadcast state.
        capacitor.observeState().subscribe({state ->
            val next = liveStreamStateToPlayerState(state)
            // Persists the enum constant's name, for example "LIVE".
            localDataStorage.saveStreamState(state.name)
            discipleLogger.info(TAG, "IN : ${state}, ${stateSubject.value} -> ${next}")
            stateSubject.onNext(state)
            setPlayerState(next)
        })
    }

    private val controlChannel: ChannelDto
        get() = ChannelDto.CONTROL

    // The receiver is bound on the first subscriber and unbound when the last one disposes.
    override fun asObservable(): Observable<BroadcastState> =
        stateSubject.distinctUntilChanged()
            .doOnSubscribe {
                discipleLogger.debug(TAG, "ON SUBSCRIBE - BIND RECEIVER ${subscriberRefCount.get()}")
                // getAndIncrement returns the old count, so only the subscription that moves it
                // from 0 to 1 binds; a second subscriber sees 1 and skips.
                if(subscriberRefCount.getAndIncrement() == 0) {
                    registerBroadcastReceiver(receiver)
                    messagingService.unmuteChannel(controlChannel)
                }
                discipleLogger.info(TAG, subscriberRefCount)
            }
            .doOnDispose {
                discipleLogger.debug(TAG, "ON DISPOSE - UNBIND RECEIVER ${subscriberRefCount.get()}")
                // decrementAndGet returns the new count, so only the dispose that brings it back
                // to 0 leaves the channel and unbinds.
                if(subscriberRefCount.decrementAndGet() == 0) {
                    messagingService.leaveChannel(controlChannel)
                    unregisterBroadcastReceiver(receiver)
                }
                discipleLogger.info(TAG, subscriberRefCount)
            }
    
    override fun pause() {
        messagingService.joinChannel(ChannelDto.PRESENCE)
    }
    
    override fun release() {
        messagingService.muteChannel(ChannelDto.LIVESTREAM)
    }
    
    override fun setStreamKey(url: String?) {
        localDataStorage.saveStreamKey(url)
    }
    
    override fun countViewers(channel: ChannelDto): Observable<Int> {
        return messagingService.getUnreadCount(channel)
    }
    
    override fun getStreamState(): LiveStreamStateDto {
        return messagingService.getLiveStreamState()
    }
    
    /**
     * Passes message as the title of the given channel.
     */
    override fun joinChannel(control: ChannelDto, message: String) {
        messagingService.setChannelTitle(control, message)
    }
    
    /**
     * Turns any upstream error into a Failure through ErrorConverter; with onErrorReturn the
     * stream emits that single Failure and then completes.
     */
    private object ErrorToEither : Function<Throwable, Either<BasicError, Boolean>> {
        override fun apply(it: Throwable): Either<BasicError, Boolean> {
            return Failure(ErrorConverter.convert(it))
        }
    }
    
    // Streaming is only allowed while nobody else occupies the live stream channel.
    override fun observeViewers(): Observable<Either<BasicError, Boolean>> {
        // An online count of 0 unmutes LIVESTREAM and emits Success(true), and this side effect
        // runs on every zero emission; a count of 2 emits the Failure.
        return messagingService.getOnlineCount(ChannelDto.LIVESTREAM).map {
            if (it <= 0) {
                messagingService.unmuteChannel(ChannelDto.LIVESTREAM)
                Success(true)
            } else {
                Failure(BasicError(message = "There is currently another user streaming or about to stream"))
            }
        }.onErrorReturn(ErrorToEither)
    }
    
    override fun observeStreamId(): Observable<String> = localDataStorage.observeSavedStreamId()
    
    override fun observePlayerState(): Observable<PlayerState> {
        return playerState
    }
    
    override fun play() {
        messagingService.joinChannel(ChannelDto.LIVESTREAM)
    }
    
    override fun setPlayerState(next: PlayerState) {
        discipleLogger.info(TAG, "player state request: ${next.javaClass.name}")
        val y = playerState.value
        
        // A request equal to the current state emits nothing, so subscribers never see consecutive
        // duplicates from this path.
        if (y == next) {
            return
        } else if(next == ShowNoStream ||
                  next == ShowStreamFinish ||
                  next == ShowNotAllowed  ||
                  next == ShowStreamSoon) {
            playerState.onNext(next)
        } else if(next == ShowBuffering) {
            // While the player shows a UserConnectivity or StreamError error, buffering is
            // ignored; any other error is replaced by ShowBuffering.
            if(y is ShowError) {
                if(y.playerError == PlayerError.UserConnectivity || y.playerError == PlayerError.StreamError) {
                    return
                }
            }
            playerState.onNext(next)
        } else if(next == ShowStream) {
            playerState.onNext(next)
        } else if(next is ShowError) {
            // An error after the stream has finished keeps the finish screen. Nothing is emitted
            // then, since ShowStreamFinish is already the current state.
            if (y==ShowStreamFinish) {
                return
            } else {
                playerState.onNext(next)
            }
        } else {
            playerState.onNext(next)
        }
    }
    
    override fun resetStream() {
        messagingService.connect()
    }

    override fun disconnect() {
        messagingService.disconnect()
    }

    /**
     * Every branch maps from the current player state plus the incoming broadcast state. For
     * example, ShowStream with OFF gives ShowStreamFinish, and ShowStreamSoon with LIVE gives
     * ShowStream.
     */
    private fun liveStreamStateToPlayerState(state: BroadcastState): PlayerState {
        var current = playerState.value!!
        
        if (current==ShowStreamFinish ||
            current==ShowGoLive ||
            current==ShowNothing ||
            current==ShowNoStream) {
            // OFF keeps the idle screen, STANDBY gives ShowStreamSoon and any other state gives
            // ShowStream.
            current = when (state) {
                OFF -> {
                    current
                }
                STANDBY -> {
                    ShowStreamSoon
                }
                else -> {
                    ShowStream
                }
            }
        } else if (current==ShowStreamReload ||
                   current==ShowStream ||
                   current==ShowBuffering) {
            // This when has no else, so it lists all five BroadcastState values: LIVE, ON, PAUSED,
            // STANDBY and OFF.
            current = when(state) {
                LIVE,
                ON,
                PAUSED -> {
                    current
                }
                STANDBY -> {
                    ShowStreamSoon
                }
                OFF -> {
                    ShowStreamFinish
                }
            }
        } else if(current== ShowStreamSoon) {
            current = when(state) {
                LIVE,
                ON,
                PAUSED -> {
                    ShowStream
                }
                STANDBY -> {
                    current
                }
                OFF -> {
                    ShowStreamFinish
                }
            }
        } else if(current== ShowNotAllowed) {
            // ShowNotAllowed is kept for every state except OFF, which moves it to ShowNoStream.
            current = when(state) {
                LIVE,
                ON,
                PAUSED,
                STANDBY -> {
                    current
                }
                OFF -> {
                    ShowNoStream
                }
            }
        } else if(current is ShowError) {
            // An error screen is left only when the broadcast is STANDBY or active; OFF keeps the
            // error showing.
            current = when(state) {
                OFF ->  {
                    current 
                }
                STANDBY -> {
                    ShowStreamSoon
                }
                else -> {
                    ShowStream 
                }
            }
        }
        
        
        // A player state that none of the groups above cover, for example ShowGoLive, is returned
        // unchanged.
        return current
    }
    
    /**
     * asObservable calls this with the receiver field when the first subscriber arrives.
     */
    fun registerBroadcastReceiver(receiver: T) {
        messagingService.addListener(receiver)
    }
    
    fun unregisterBroadcastReceiver(receiver: T) {
        messagingService.removeListener(receiver)
    }
    
    companion object {
        private const val TAG: String = "LiveStreamRepository"
    }
    
}
