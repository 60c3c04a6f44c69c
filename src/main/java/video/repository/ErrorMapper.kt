/*
 * Turns a Throwable from an RxJava stream into a Failure that carries the result of
 * BasicErrors.convert, so the error reaches subscribers as a value instead of through onError.
 */
package video.repository

import app.kernel.BasicErrors
import app.kernel.Either
import app.kernel.Either.Failure
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.repository.video.model.entity.AdVideo

object ErrorMapper: Function<Throwable, Either<BasicError, AdVideo>> {
    override fun apply(it: Throwable): Either<BasicError, AdVideo> =
        Failure(BasicErrors.convert(it))
}
