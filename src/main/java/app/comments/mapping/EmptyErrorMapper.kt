/*
 * Turns any throwable into a Failure holding an empty BasicError and drops the throwable;
 * ErrorMapper keeps it instead.
 */
package app.comments.mapping

import app.comments.model.CreateCommentResponse2
import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function

object EmptyErrorMapper : Function<Throwable, Either<BasicError, CreateCommentResponse2>> {
    override fun apply(it: Throwable): Either<BasicError, CreateCommentResponse2> {
        return Either.Failure(BasicError())
    }
}
