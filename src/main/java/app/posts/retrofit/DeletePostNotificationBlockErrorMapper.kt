/*
 * Maps any Throwable from deletePostNotificationBlock into Either.Failure, keeping the Throwable
 * as the cause and using an empty message when the localized one is null.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.kernel.Either
import app.network.error.BasicError

object DeletePostNotificationBlockErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
    override fun apply(it: Throwable): Either<BasicError, ResponseBody> =
            Either.Failure(
                BasicError(-1, it.localizedMessage ?: "", it)
            )
}
