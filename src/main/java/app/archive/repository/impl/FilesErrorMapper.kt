/*
 * Converts a stream error into a Failure holding its BasicError, so onErrorReturn can end a
 * file-list stream with a value instead of an error.
 */
package app.archive.repository.impl

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import app.kernel.toBasicError
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

internal class FilesErrorMapper : Function<Throwable, Either<BasicError, List<ArchiveItem>>> {
    override fun apply(e: Throwable): Either<BasicError, List<ArchiveItem>> = Either.Failure(e.toBasicError())
}
