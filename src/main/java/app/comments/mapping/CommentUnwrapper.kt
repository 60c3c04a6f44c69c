/*
 * Rewraps a comment result as a new Success that holds the same CommentEntity.
 */
package app.comments.mapping

import app.comments.model.CommentEntity
import app.kernel.Either
import app.kernel.rightOrNull
import app.network.error.BasicError
import io.reactivex.functions.Function

object CommentUnwrapper : Function<Either<BasicError, CommentEntity>, Either<BasicError, CommentEntity>> {
    override fun apply(it: Either<BasicError, CommentEntity>): Either<BasicError, CommentEntity> {
        // The !! throws NullPointerException when rightOrNull yields null, so such an input makes
        // apply throw rather than return a Failure.
        val data = it.rightOrNull()!!
        return Either.Success(data)
    }
}
