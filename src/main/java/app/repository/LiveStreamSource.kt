/*
 * Contract for a live stream tied to the messaging service. It joins a channel with a key, counts
 * viewers, and exposes broadcast state, player state, viewer status and stream id as Rx
 * observables. Viewer status comes wrapped in Either, so a BasicError can arrive as a value
 * instead of ending the stream. Playback is driven through play, pause and release.
 */
package app.repository

import app.broadcast.state.BroadcastState
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto

interface LiveStreamSource {
    fun countViewers(channel: ChannelDto): io.reactivex.Observable<Int>
    fun resetStream()
    /**
     * Leaves the messaging service; resetStream connects again.
     */
    fun disconnect()
    fun getStreamState(): LiveStreamStateDto
    fun setStreamKey(key: String?)
    fun joinChannel(channel: ChannelDto, key: String)
    fun asObservable(): io.reactivex.Observable<BroadcastState>
    fun observePlayerState(): io.reactivex.Observable<PlayerState>
    fun observeViewers(): io.reactivex.Observable<Either<BasicError, Boolean>>
    fun observeStreamId(): io.reactivex.Observable<String>
    fun setPlayerState(playerState: PlayerState)
    fun play()
    fun pause()
    fun release()
}
