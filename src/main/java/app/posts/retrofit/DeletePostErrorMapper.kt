/*
 * Backs deletePost's onErrorReturn, where any Throwable becomes Either.Failure with a BasicError
 * of code -1, the localized message (empty if null) and the cause.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.kernel.Either
import app.network.error.BasicError

object DeletePostErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
    override fun apply(it: Throwable): Either<BasicError, ResponseBody> =
            Either.Failure(
                BasicError(-1, it.localizedMessage ?: "", it)
            )
}
