/*
 * Marks the post in a successful result as enabled, changing the post object itself, then returns
 * the same Either. A failure is returned unchanged.
 */
package app.posts.interactions

import app.kernel.Either
import app.kernel.onSuccess
import app.network.error.BasicError
import app.poll.model.Post2 as Post
import io.reactivex.functions.Function

internal object EnableMapper : Function<Either<BasicError, Post>, Either<BasicError, Post>> {  //Mapper
    override fun apply(it: Either<BasicError, Post>): Either<BasicError, Post> {
        it.onSuccess(EnableAction)
        return it
    }
}
