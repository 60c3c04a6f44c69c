/*
 * Turns any Throwable into a failed posts-page result with a new no-argument BasicError, so the
 * original error and its message are discarded.
 */
package app.posts.interactions

import app.kernel.Either
import app.network.error.BasicError
import app.poll.model.PostsResponse
import io.reactivex.functions.Function

internal object EmptyOnErrorMapper : Function<Throwable, Either<BasicError, PostsResponse>> {  //Fallback
    override fun apply(it: Throwable): Either<BasicError, PostsResponse> = Either.Failure(BasicError())
}
