package uk.co.valroro.disciple.core.service.archive.dto

import com.google.gson.annotations.SerializedName

/**
 * The sub-folders of an archive folder.
 */
class ArchiveFoldersResponseDto(
        @SerializedName("folders") val folders: List<ArchiveItemDto>
)
