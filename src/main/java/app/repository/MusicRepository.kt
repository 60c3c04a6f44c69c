/*
 * Contract for music album data. It loads albums by id or by type into paged EndlessLists, wraps
 * single-album results or failures in Either, and looks up tracks by query. A loading flag and a
 * playing flag are exposed as BehaviorSubjects, so each subscriber first gets the latest value.
 */
package app.repository

import app.kernel.Either
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.model.AlbumTrack as Track
import app.music.platform.request.AlbumRequest
import app.network.error.BasicError
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import app.platform.social.client.core.repository.music.model.entity.MusicAlbumTracksManager
import app.platform.social.client.core.repository.music.model.value.AlbumType2

interface MusicRepository {
    fun observeAlbum(id: Long): Observable<Either<BasicError, MusicAlbum>>
    fun fetchAlbum(albumRequest: AlbumRequest): Observable<EndlessList<MusicAlbum>>
    /**
     * The return type is nullable, so callers must handle the case where no track matches.
     */
    fun findTrack(query: String): Track?
    fun saveAlbum(request: AlbumRequest)
    fun setLoading(loading: Boolean)
    fun observeLoading(): BehaviorSubject<Boolean>
    fun getAlbum(albumId: Long): Observable<Either<BasicError, MusicAlbum>>
    fun getAlbumes(albumType: AlbumType2): Observable<EndlessList<MusicAlbum>>
    fun reload(albumType: AlbumType2)
    fun getTracks(albumId: String): MusicAlbumTracksManager
    /**
     * Whether the music player is playing; a new observer first gets the current state.
     */
    fun getPlayerStateWatcher(): BehaviorSubject<Boolean>
    /**
     * The default only returns getPlayerStateWatcher, so both methods give the same subject unless
     * an implementation overrides this one.
     */
    fun playingState(): BehaviorSubject<Boolean> = getPlayerStateWatcher()
    fun setPlayingState(playing: Boolean)
}
