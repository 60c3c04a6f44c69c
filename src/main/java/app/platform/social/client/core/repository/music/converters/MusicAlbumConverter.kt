package app.platform.social.client.core.repository.music.converters

import uk.co.valroro.disciple.core.repository.archive.mapper.ArchiveItemMapper
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemDto

/**
 * Maps music archive DTOs to albums; files and metadata are mapped as for any archive item.
 */
object MusicAlbumConverter {

    fun convertAlbum(dto: MusicArchiveItemDto): MusicAlbum = convertArchiveItem(dto)

    fun convertArchiveItem(dto: MusicArchiveItemDto): MusicAlbum = MusicAlbum(
            dto.id.toString(),
            dto.name,
            dto.fileType,
            dto.file?.let { ArchiveItemMapper.mapFile(it) },
            dto.meta?.let { ArchiveItemMapper.mapMeta(it) },
            dto.premiumOnly
    )
}
