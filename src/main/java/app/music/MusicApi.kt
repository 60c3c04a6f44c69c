package app.music

import app.network.Either
import app.network.error.BasicError
import k.b.g_2
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

interface MusicApi {
    fun getMusicArchive(url: String): g_2<Either<BasicError, MusicArchiveItemsDto>>

    /**
     * albumId is a nullable Long here, while getMusicTracks takes the album id as a String.
     */
    fun getMusicAlbum(albumId: Long?): g_2<Either<BasicError, MusicAlbumResponseDto>>

    fun getMusicTracks(albumId: String): g_2<Either<BasicError, MusicTracksDto>>
}
