/*
 * Loads archive folders, files, search results and further pages from the archive service, and
 * saves a local database copy keyed by folder id or tag. List requests put their results into a
 * shared endless-list manager and their failures into an error subject. Callers therefore observe
 * listData and listError, not return values. Single-folder requests instead return an Observable
 * to the caller. Responses are mapped and saved on the io scheduler. On error, list requests
 * reload cached items from the database before reporting the failure.
 */
package app.archive.repository.impl

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.kernel.Either
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl
import app.network.error.BasicError
import app.kernel.toBasicError
import app.kernel.failureValue
import app.kernel.valueOrNull
import uk.co.valroro.disciple.core.repository.archive.mapper.ArchiveItemMapper
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.service.archive.ArchiveService

/**
 * The disposables returned by subscribe in the list methods are discarded, so results arrive only
 * through the manager and the subject.
 */
@SuppressLint("CheckResult")
class ArchiveRepositoryImpl(private val archiveService: ArchiveService,
                            val application: Application) : ArchiveRepository {

    /**
     * The local store is read as a fallback when the service fails. It is internal so that
     * NextPageMapper can save pages through it.
     */
    internal val database = ArchiveDatabase(application)

    /**
     * Holds the shown items and the next-page cursor. Every list request shares it, so each one
     * replaces or extends the same list.
     */
    private val itemsListManager: EndlessListManager<ArchiveItem> = EndlessListManagerImpl()
    /**
     * A PublishSubject only delivers errors emitted after a subscriber attaches. Earlier failures
     * are not replayed.
     */
    private val listError = PublishSubject.create<BasicError>()

    override fun listData(): Observable<EndlessList<ArchiveItem>> = itemsListManager.observeListData()

    override fun listError(): Observable<BasicError> = listError

    /**
     * Requests the subfolders of a folder and returns nothing. The outcome reaches listData or
     * listError.
     */
    override fun getArchiveFolders(archiveFolderId: String) {

        archiveService.getArchiveFolders(archiveFolderId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { either ->
                    val valueOrNull = either.valueOrNull()
                    valueOrNull?.let { result ->
                        val models = result.folders.map { ArchiveItemMapper.map(it) }
                        database.save(models, archiveFolderId)
                        // The cast widens Success to the full Either type, so that onErrorReturn
                        // can emit a Failure of the same type.
                        Either.Success(models) as Either<BasicError, List<ArchiveItem>>
                    } ?: throw (either.failureValue?.throwable ?: NullPointerException())
                }
                .onErrorReturn {
                    // Show the cached items and report the failure
                    itemsListManager.setItems(database.loadItems(archiveFolderId))
                    // The cached items are set before the Failure is emitted, so observers get the
                    // cached list first and then the error.
                    Either.Failure(it.toBasicError())
                }
                .subscribe { either -> either.fold({ listError.onNext(it) }, { itemsListManager.setItems(it) }) }
    }

    /**
     * Unlike the list methods, this returns the stream to the caller and pushes nothing into the
     * shared list.
     */
    override fun getArchiveFolder(archiveFolderId: String) : Observable<Either<BasicError, ArchiveItem>> {
        return archiveService.getArchiveFolder(archiveFolderId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map { either ->
                    // Falls back to the cached folder when the response carries none
                    var model = database.load(archiveFolderId)
                    val dto = either.valueOrNull()
                    if (dto != null) {
                        model = ArchiveItemMapper.map(dto.folder)
                        database.save(model, archiveFolderId)
                    }

                    // Gives a Failure with an empty BasicError when neither the response nor the
                    // cache has the folder, e.g. a failed response for an id never saved.
                    model?.let { Either.Success(it) } ?: Either.Failure(BasicError())
                }
                .onErrorReturn { Either.Failure(it.toBasicError()) }
    }

    /**
     * Starts the paged file list. The response's meta.next becomes the cursor that getNextPage
     * uses later.
     */
    override fun getArchiveFiles(archiveFolderId: String, assetType:String?) {

        archiveService.getArchiveFiles(archiveFolderId, assetType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { either ->
                    val valueOrNull = either.valueOrNull()
                    valueOrNull?.let { result ->
                        itemsListManager.setNextPage(result.meta?.next)
                        val models = result.files.map { ArchiveItemMapper.map(it) }
                        database.save(models, archiveFolderId)
                        Either.Success(models) as Either<BasicError, List<ArchiveItem>>
                    } ?: throw (either.failureValue?.throwable ?: NullPointerException())
                }
                .onErrorReturn {
                    // Show the cached items and report the failure
                    itemsListManager.setItems(database.loadItems(archiveFolderId))
                    Either.Failure(it.toBasicError())
                }
                .subscribe { either -> either.fold({ listError.onNext(it) }, { itemsListManager.setItems(it) }) }
    }

    override fun getNextPage(archiveFolderId: String) {
        val hasNext = itemsListManager.getNextPage()

        if (hasNext == null) return

        // The cursor is cleared before the request starts. addPage later gets the new cursor from
        // the response meta.
        itemsListManager.clearNextPage()

        archiveService.getNextPage(hasNext)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(NextPageMapper(hasNext, this, archiveFolderId))
                .onErrorReturn {
                    // A failed page replaces the whole list with the items cached under
                    // archiveFolderId instead of appending.
                    itemsListManager.setItems(database.loadItems(archiveFolderId))
                    Either.Failure(it.toBasicError())
                }
                .subscribe { either -> either.fold({ listError.onNext(it) }, { itemsListManager.addPage(it.archiveItems, it.meta?.next) }) }
    }

    /**
     * Uses the same cache fallback as getArchiveFolder, but the tag is the database key.
     */
    override fun getTaggedArchiveFolder(tag: String) : Observable<Either<BasicError, ArchiveItem>> {
        return archiveService.getTaggedArchiveFolder(tag)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { either ->
                    var model = database.load(tag)
                    val dto = either.valueOrNull()
                    if (dto != null) {
                        model = ArchiveItemMapper.map(dto.folder)
                        database.save(model, tag)
                    }

                    model?.let { Either.Success(it) } ?: Either.Failure(BasicError())
                }
                .onErrorReturn { Either.Failure(it.toBasicError()) }
    }

    /**
     * Search results replace the shared list, with no cache read or write. FilesErrorMapper turns
     * any stream error into a Failure, so the subscriber gets an Either.
     */
    override fun archiveSearch(query: String) {
        archiveService.archiveSearch(query)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(ArchiveFilesMapper())
                .onErrorReturn(FilesErrorMapper())
                .subscribe { either -> either.fold({
                    Log.e("XXX", "arhice search error " + it.message)
                    listError.onNext(it)
                }, {
                    Log.e("XXX", "archive search success")
                    itemsListManager.setItems(it)
                })}
    }
}
