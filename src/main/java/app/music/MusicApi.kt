package app.music

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

interface MusicApi {
    fun getMusicArchive(url: String): Observable<Either<BasicError, MusicArchiveItemsDto>>

    /**
     * albumId is a nullable Long here, while getMusicTracks takes the album id as a String.
     */
    fun getMusicAlbum(albumId: Long?): Observable<Either<BasicError, MusicAlbumResponseDto>>

    fun getMusicTracks(albumId: String): Observable<Either<BasicError, MusicTracksDto>>
}
