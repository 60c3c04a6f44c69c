package uk.co.valroro.disciple.core.service.music.dto

import com.google.gson.annotations.SerializedName

/**
 * The tracks of a music album, in play order.
 */
class MusicTracksDto(
        @SerializedName("tracks") val tracks: List<MusicArchiveItemDto>
)
