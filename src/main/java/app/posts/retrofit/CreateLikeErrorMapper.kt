/*
 * Converts any Throwable into Either.Failure holding a BasicError with code -1, the localized
 * message (empty when null) and the Throwable itself.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.kernel.Either
import app.network.error.BasicError

object CreateLikeErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
    override fun apply(it: Throwable): Either<BasicError, ResponseBody> =
            Either.Failure(
                BasicError(-1, it.localizedMessage ?: "", it)
            )
}
