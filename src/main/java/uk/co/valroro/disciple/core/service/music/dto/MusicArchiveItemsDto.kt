package uk.co.valroro.disciple.core.service.music.dto

import com.google.gson.annotations.SerializedName

/**
 * The music albums of one album type, in the order the server lists them.
 */
class MusicArchiveItemsDto(
        @SerializedName("archive_items") val archiveItems: List<MusicArchiveItemDto>
)
