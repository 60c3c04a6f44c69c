package uk.co.valroro.disciple.core.repository.archive.model

import app.network.model.ListItem
import uk.co.valroro.disciple.core.kernel.model.value.Metadata2
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.model.PostImage

/**
 * An entry of the archive: a folder, or a file (image, video, audio, document, article or live
 * stream recording). meta holds a folder's link and the media's descriptive data. The download
 * flags and the redirected url are set on the device, never by the API.
 */
class ArchiveItem(
        override val id: String,
        val name: String?,
        val fileType: ArchiveItemType,
        var file: PostImage?,
        var meta: Metadata2?,
        val premiumOnly: Boolean,
        val productName: String?,
        val viewType: ArchiveViewType,
        val hasNestedFolders: Boolean,
        val isDownloadArchiveFolder: Boolean = false
) : ListItem {

    var isDownloaded: Boolean = false
    var isBeingDownloaded: Boolean = false

    /**
     * Where the folder's link leads once its redirect has been resolved.
     */
    var redirectedUrl: String? = null

    fun toMusicAlbum(): MusicAlbum = MusicAlbum(id, name, fileType.value, file, meta, premiumOnly)

    companion object {
        const val DOWNLOAD_ARCHIVE_FOLDER_ID = "-1"

        /**
         * The pseudo folder that lists the files downloaded to the device.
         */
        @JvmStatic
        fun getDownloadArchiveItem(): ArchiveItem = ArchiveItem(DOWNLOAD_ARCHIVE_FOLDER_ID, null, ArchiveItemType.FOLDER,
                null, null, false, null, ArchiveViewType.LIST, false, true)
    }
}
