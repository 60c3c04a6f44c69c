/*
 * Turns any Throwable into a failed post result that holds a new no-argument BasicError, so the
 * Throwable itself is dropped.
 */
package app.posts.interactions

import app.kernel.Either
import app.network.error.BasicError
import app.poll.model.Post2 as Post
import io.reactivex.functions.Function

internal object EmptyErrorFallback : Function<Throwable, Either<BasicError, Post>> {  //Fallback
    override fun apply(it: Throwable): Either<BasicError, Post> = Either.Failure(BasicError())
}
