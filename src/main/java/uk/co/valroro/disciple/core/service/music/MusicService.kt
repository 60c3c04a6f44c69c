package uk.co.valroro.disciple.core.service.music

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

/**
 * The music endpoints of the backend. Every call answers with an Either, so a failed request
 * arrives as a BasicError value.
 */
interface MusicService {

    /**
     * albumType is the album type's API value, e.g. "album" or "single".
     */
    fun getAlbumes(albumType: String): Observable<Either<BasicError, MusicArchiveItemsDto>>

    fun getMusicAlbum(albumId: Long?): Observable<Either<BasicError, MusicAlbumResponseDto>>

    fun getMusicTracks(musicAlbumId: String): Observable<Either<BasicError, MusicTracksDto>>
}
