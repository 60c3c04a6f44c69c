/*
 * Turns a throwable into a Failure whose BasicError carries that throwable, so the cause stays
 * available to whoever handles the error.
 */
package app.comments.mapping

import app.comments.model.CreateCommentResponse2
import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function

object ErrorMapper : Function<Throwable, Either<BasicError, CreateCommentResponse2>> {
    override fun apply(it: Throwable): Either<BasicError, CreateCommentResponse2> {
        return Either.Failure(BasicError(error = it))
    }
}
