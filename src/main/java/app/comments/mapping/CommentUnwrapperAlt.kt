/*
 * Rewraps a comment result as a new Success that holds the same CommentEntity taken from the
 * input.
 */
package app.comments.mapping

import app.comments.model.CommentEntity
import app.kernel.Either
import app.kernel.rightOrNull
import app.network.error.BasicError
import io.reactivex.functions.Function

object CommentUnwrapperAlt : Function<Either<BasicError, CommentEntity>, Either<BasicError, CommentEntity>> {
    override fun apply(it: Either<BasicError, CommentEntity>): Either<BasicError, CommentEntity> {
        // If rightOrNull gives null, the !! throws NullPointerException here instead of producing
        // a Failure value.
        val data = it.rightOrNull()!!
        return Either.Success(data)
    }
}
