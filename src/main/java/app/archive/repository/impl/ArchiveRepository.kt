package app.archive.repository.impl

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

/**
 * The archive's folders and files. Folder listings, file pages and search results all land in one
 * list, and their failures in one error stream.
 */
interface ArchiveRepository {

    fun listData(): Observable<EndlessList<ArchiveItem>>

    fun listError(): Observable<BasicError>

    fun getArchiveFolders(archiveFolderId: String)

    fun getArchiveFolder(archiveFolderId: String): Observable<Either<BasicError, ArchiveItem>>

    fun getArchiveFiles(archiveFolderId: String, assetType: String?)

    fun getNextPage(archiveFolderId: String)

    fun getTaggedArchiveFolder(tag: String): Observable<Either<BasicError, ArchiveItem>>

    fun archiveSearch(query: String)

    fun getItemsObservable(): Observable<EndlessList<ArchiveItem>> = listData()

    fun getErrorObservable(): Observable<BasicError> = listError()

    fun searchResults(): Observable<EndlessList<ArchiveItem>> = listData()

    fun searchErrors(): Observable<BasicError> = listError()
}
