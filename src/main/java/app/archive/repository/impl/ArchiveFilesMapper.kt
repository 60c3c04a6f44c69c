/*
 * Turns a service response with archive files into a list of domain items, for use as an RxJava
 * map step. A successful response gives Success with one mapped item per file.
 */
package app.archive.repository.impl

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import app.kernel.failureValue
import app.kernel.valueOrNull
import uk.co.valroro.disciple.core.repository.archive.mapper.ArchiveItemMapper
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto

internal class ArchiveFilesMapper : Function<Either<BasicError, ArchiveFilesResponseDto>, Either<BasicError, List<ArchiveItem>>> {
    override fun apply(either: Either<BasicError, ArchiveFilesResponseDto>): Either<BasicError, List<ArchiveItem>> {
        val valueOrNull = either.valueOrNull()
        // With no value, the failure's throwable is thrown, or a NullPointerException if the
        // failure has none, so the stream errors instead of emitting.
        return valueOrNull?.let { result ->
            val models = result.files.map { ArchiveItemMapper.map(it) }
            Either.Success(models)
        } ?: throw (either.failureValue?.throwable ?: NullPointerException())
    }
}
