package app.repository

import app.common.Either
import app.common.EndlessList
import app.music.platform.Track
import app.music.platform.request.AlbumRequest
import app.network.error.BasicError
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum

interface MusicRepository {
    fun observeAlbum(id: Long): Observable<Either<BasicError, MusicAlbum>>
    /**
     * Results arrive as an EndlessList of albums for the request.
     */
    fun fetchAlbum(albumRequest: AlbumRequest): Observable<EndlessList<MusicAlbum>>
    /**
     * Nullable result, so callers must handle a query with no matching track.
     */
    fun findTrack(query: String): Track?
    fun saveAlbum(request: AlbumRequest)
    fun setLoading(loading: Boolean)
    fun observeLoading(): BehaviorSubject<Boolean>
}
