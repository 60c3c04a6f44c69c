package uk.co.valroro.disciple.core.service.archive.dto

import com.google.gson.annotations.SerializedName

/**
 * An archive entry: a folder, or a file whose kind fileType names ("folder", "image", "video",
 * "audio", "document", "article", "live_stream"). viewType says how a folder lists its content.
 */
class ArchiveItemDto(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String?,
        @SerializedName("file_type") val fileType: String?,
        @SerializedName("file") val file: ArchiveFileDto?,
        @SerializedName("meta") val meta: ArchiveMetaDto?,
        @SerializedName("premium_only") val premiumOnly: Boolean,
        @SerializedName("product_name") val productName: String?,
        @SerializedName("view_type") val viewType: String?,
        @SerializedName("has_nested_folders") val hasNestedFolders: Boolean
)
