/*
 * Turns the archive API's DTOs into ArchiveItem and its parts, from the item down through its
 * file, metadata and image versions. map passes the file to mapFile and the metadata to mapMeta.
 * mapMeta sends its three images through mapFile, and mapFile recurses into the original image and
 * maps each version through mapVersion. The mapper keeps no state.
 */
package uk.co.valroro.disciple.core.repository.archive.mapper

import uk.co.valroro.disciple.core.kernel.model.value.Metadata2
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFileDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveItemDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveMetaDto
import uk.co.valroro.disciple.core.service.common.CommonImageVersionDto
import uk.co.valroro.model.ImageVersion
import uk.co.valroro.model.ImageVersions
import uk.co.valroro.model.PostImage

/**
 * Maps archive DTOs to entities. A missing view type reads as a folder view; missing version
 * fields become "" or 0.
 */
object ArchiveItemMapper {

    /**
     * The numeric id is turned to text, as ArchiveItem ids are strings.
     */
    fun map(dto: ArchiveItemDto): ArchiveItem = ArchiveItem(
            dto.id.toString(),
            dto.name,
            ArchiveItemType.fromValue(dto.fileType),
            dto.file?.let { mapFile(it) },
            dto.meta?.let { mapMeta(it) },
            dto.premiumOnly,
            dto.productName,
            ArchiveViewType.getByName(dto.viewType ?: ""),
            dto.hasNestedFolders
    )

    /**
     * Only the values of the versions map are mapped, so the result has the same keys. A null id
     * stays null, and the original image recurses through mapFile until a file has none.
     */
    fun mapFile(dto: ArchiveFileDto): PostImage = PostImage(
            dto.id?.toString(),
            ImageVersions(dto.versions.mapValues { mapVersion(it.value) }),
            dto.url,
            dto.duration,
            dto.originalImage?.let { mapFile(it) }
    )

    fun mapVersion(dto: CommonImageVersionDto): ImageVersion = ImageVersion(
            dto.baseUrl ?: "",
            dto.thumbnailUrl ?: "",
            dto.extension ?: "",
            dto.mimeType ?: "",
            dto.width ?: 0,
            dto.height ?: 0
    )

    fun mapMeta(dto: ArchiveMetaDto): Metadata2 = Metadata2(
            dto.title,
            dto.description,
            dto.url,
            dto.internal,
            dto.image?.let { mapFile(it) },
            dto.coverImage?.let { mapFile(it) },
            dto.fallbackImage?.let { mapFile(it) },
            dto.duration,
            dto.releaseDate,
            dto.copyright,
            dto.spotifyUrl,
            dto.appleMusicUrl
    )
}
