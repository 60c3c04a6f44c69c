/*
 * Serves as the onErrorReturn step of createPostNotificationBlock, turning any Throwable into
 * Either.Failure with code -1, its localized message or an empty string, and the cause.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.kernel.Either
import app.network.error.BasicError

object CreatePostNotificationBlockErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
    override fun apply(it: Throwable): Either<BasicError, ResponseBody> =
            Either.Failure(
                BasicError(-1, it.localizedMessage ?: "", it)
            )
}
