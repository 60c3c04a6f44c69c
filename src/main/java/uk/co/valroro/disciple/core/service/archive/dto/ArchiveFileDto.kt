package uk.co.valroro.disciple.core.service.archive.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.CommonImageVersionDto

/**
 * The media of an archive file: its image renditions keyed by version name, the direct url of the
 * file, its duration in milliseconds for audio and video, and the image it was cut from, if any.
 */
class ArchiveFileDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("versions") val versions: Map<String, CommonImageVersionDto>,
        @SerializedName("url") val url: String?,
        @SerializedName("duration") val duration: Int?,
        @SerializedName("original_image") val originalImage: ArchiveFileDto?
)
