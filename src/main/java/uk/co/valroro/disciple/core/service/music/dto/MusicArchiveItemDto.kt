package uk.co.valroro.disciple.core.service.music.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFileDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveMetaDto

/**
 * A music album or track: an archive entry whose meta carries the cover, the release date, the
 * copyright and the store links.
 */
class MusicArchiveItemDto(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String?,
        @SerializedName("file_type") val fileType: String?,
        @SerializedName("file") val file: ArchiveFileDto?,
        @SerializedName("meta") val meta: ArchiveMetaDto?,
        @SerializedName("premium_only") val premiumOnly: Boolean
)
