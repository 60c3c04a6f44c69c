/*
 * Declares the archive calls, each returning an Observable of Either with BasicError on the
 * failure side and an archive DTO on the other; search and file listings share
 * ArchiveFilesResponseDto, while single folders and folder lists use separate DTO types.
 */
package app.archive

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFolderResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto

interface ArchiveApi {

    fun archiveSearch(query: String): Observable<Either<BasicError, ArchiveFilesResponseDto>>

    /**
     * Unlike getNextPage, which takes a url, this takes a folder id and a pageId that may be null.
     */
    fun getArchiveFiles(
        folderId: String,
        pageId: String?
    ): Observable<Either<BasicError, ArchiveFilesResponseDto>>

    fun getArchiveFolder(folderId: String): Observable<Either<BasicError, ArchiveFolderResponseDto>>

    fun getArchiveFolders(parentId: String): Observable<Either<BasicError, ArchiveFoldersResponseDto>>

    fun getNextPage(url: String): Observable<Either<BasicError, ArchiveFilesResponseDto>>

    fun getTaggedArchiveFolder(tag: String): Observable<Either<BasicError, ArchiveFolderResponseDto>>
}
