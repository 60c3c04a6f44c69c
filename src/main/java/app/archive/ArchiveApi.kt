package app.archive

import app.network.Either
import app.network.error.BasicError
import k.b.g_2
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFolderResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto

interface ArchiveApi {

    fun archiveSearch(query: String): g_2<Either<BasicError, ArchiveFilesResponseDto>>

    fun getArchiveFiles(
        folderId: String,
        pageId: String
    ): g_2<Either<BasicError, ArchiveFilesResponseDto>>

    fun getArchiveFolder(folderId: String): g_2<Either<BasicError, ArchiveFolderResponseDto>>

    fun getArchiveFolders(parentId: String): g_2<Either<BasicError, ArchiveFoldersResponseDto>>

    /**
     * Takes a complete URL rather than folder and page ids. It yields the same DTO type as
     * getArchiveFiles.
     */
    fun getNextPage(url: String): g_2<Either<BasicError, ArchiveFilesResponseDto>>

    /**
     * Looks up by tag string instead of folder id. The result type matches getArchiveFolder.
     */
    fun getTaggedArchiveFolder(tag: String): g_2<Either<BasicError, ArchiveFolderResponseDto>>
}
