/*
 * Turns a Throwable from deleteLike into Either.Failure carrying a BasicError with code -1, the
 * localized message or an empty string, and the Throwable, typed over the full Response.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import app.kernel.Either
import app.network.error.BasicError

object DeleteLikeErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody>>> {
    override fun apply(it: Throwable): Either<BasicError, Response<ResponseBody>> =
            Either.Failure(
                BasicError(-1, it.localizedMessage ?: "", it)
            )
}
