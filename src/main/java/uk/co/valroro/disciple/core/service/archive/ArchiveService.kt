package uk.co.valroro.disciple.core.service.archive

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFolderResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto

/**
 * The archive endpoints of the backend. Every call answers with an Either, so a failed request
 * arrives as a BasicError value.
 */
interface ArchiveService {

    fun archiveSearch(query: String): Observable<Either<BasicError, ArchiveFilesResponseDto>>

    /**
     * A null assetType lists the files of every type.
     */
    fun getArchiveFiles(archiveFolderId: String, assetType: String?): Observable<Either<BasicError, ArchiveFilesResponseDto>>

    fun getArchiveFolder(archiveFolderId: String): Observable<Either<BasicError, ArchiveFolderResponseDto>>

    fun getArchiveFolders(archiveFolderId: String): Observable<Either<BasicError, ArchiveFoldersResponseDto>>

    /**
     * url is the next-page url from the meta of the previous page.
     */
    fun getNextPage(url: String): Observable<Either<BasicError, ArchiveFilesResponseDto>>

    fun getTaggedArchiveFolder(tag: String): Observable<Either<BasicError, ArchiveFolderResponseDto>>
}
