/*
 * Adapts the music Retrofit calls to MusicApi by wrapping each emitted reply with asSuccess and
 * turning any stream error into a BasicError with code -1, wrapped with asFailure. Because
 * onErrorReturn sits after map, failures reach callers as ordinary items and the stream then
 * completes instead of signalling onError. All three methods share this shape and keep no state
 * beyond the injected retrofit.
 */
package app.music.backend

import io.reactivex.Observable
import app.kernel.Either
import app.kernel.asFailure
import app.kernel.asSuccess
import app.network.error.BasicError
import uk.co.valroro.disciple.backend.service.music.MusicServiceRetrofit
import app.music.MusicApi
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

class MusicServiceImpl(
    val retrofit: MusicServiceRetrofit
): MusicApi {
    /**
     * The album type string is forwarded unchanged as the named albumType argument.
     */
    override fun getAlbumes(albumType: String): Observable<Either<BasicError, MusicArchiveItemsDto>> {
        return retrofit.getMusicAlbums(albumType = albumType).map { success: MusicArchiveItemsDto ->
            success.asSuccess<BasicError, MusicArchiveItemsDto>()
        }.onErrorReturn { failure: Throwable ->
            BasicError(
                    code = -1,
                    message = failure.localizedMessage ?: "",
                    throwable = failure
            ).asFailure<BasicError, MusicArchiveItemsDto>()
        }
    }

    /**
     * The nullable albumId is passed through as given, with no check for null here.
     */
    override fun getMusicAlbum(albumId: Long?): Observable<Either<BasicError, MusicAlbumResponseDto>> {
        return retrofit.getMusicAlbum(albumId).map { success: MusicAlbumResponseDto ->
            success.asSuccess<BasicError, MusicAlbumResponseDto>()
        }.onErrorReturn { failure: Throwable ->
            BasicError(
                    code = -1,
                    message = failure.localizedMessage ?: "",
                    throwable = failure
            ).asFailure<BasicError, MusicAlbumResponseDto>()
        }
    }

    /**
     * Tracks are looked up by a String album id, while getMusicAlbum takes a Long.
     */
    override fun getMusicTracks(musicAlbumId:String): Observable<Either<BasicError, MusicTracksDto>> {
        return retrofit.getMusicTracks(musicAlbumId).map { success: MusicTracksDto ->
            success.asSuccess<BasicError, MusicTracksDto>()
        }.onErrorReturn { failure: Throwable ->
            BasicError(
                    code = -1,
                    message = failure.localizedMessage ?: "",
                    throwable = failure
            ).asFailure<BasicError, MusicTracksDto>()
        }
    }
}
