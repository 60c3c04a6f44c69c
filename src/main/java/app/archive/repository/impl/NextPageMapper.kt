/*
 * Maps one further page of archive files into items plus the response meta, and saves the items to
 * the repository's database as a side effect. Failed responses are rethrown so that the caller's
 * onErrorReturn handles them.
 */
package app.archive.repository.impl

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import app.kernel.failureValue
import app.kernel.valueOrNull
import uk.co.valroro.disciple.core.repository.archive.mapper.ArchiveItemMapper
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemsResponse
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto

internal class NextPageMapper(private val nextPage: String, private val repository: ArchiveRepositoryImpl, archiveFolderId: String) : Function<Either<BasicError, ArchiveFilesResponseDto>, Either<BasicError, ArchiveItemsResponse>> {
    override fun apply(either: Either<BasicError, ArchiveFilesResponseDto>): Either<BasicError, ArchiveItemsResponse> {
        val valueOrNull = either.valueOrNull()
        return valueOrNull?.let { it ->
            val models = it.files.map { ArchiveItemMapper.map(it) }
            // The items are stored under the page cursor string nextPage, not under a folder id.
            repository.database.save(models, nextPage)
            // The meta is kept so the subscriber can pass meta.next to addPage as the following
            // cursor.
            Either.Success(ArchiveItemsResponse(models, it.meta))
        } ?: throw (either.failureValue?.throwable ?: NullPointerException())
    }
}
