package uk.co.valroro.disciple.core.service.archive.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

/**
 * One page of archive files; meta.next is the url of the following page.
 */
class ArchiveFilesResponseDto(
        @SerializedName("files") val files: List<ArchiveItemDto>,
        @SerializedName("meta") val meta: MetaPaginationDto?
)
