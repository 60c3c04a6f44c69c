/*
 * A single album response, with the album under the "album" key.
 */
package uk.co.valroro.disciple.core.service.music.dto

import com.google.gson.annotations.SerializedName

class MusicAlbumResponseDto(
        @SerializedName("album") val album: MusicArchiveItemDto
)
