/*
 * A single archive item, read by Gson from the "folder" key.
 */
package uk.co.valroro.disciple.core.service.archive.dto

import com.google.gson.annotations.SerializedName

class ArchiveFolderResponseDto(
        @SerializedName("folder") val folder: ArchiveItemDto
)
