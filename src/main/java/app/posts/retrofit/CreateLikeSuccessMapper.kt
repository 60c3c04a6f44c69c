/*
 * Wraps a successful ResponseBody unchanged in Either.Success, giving it the same result type that
 * CreateLikeErrorMapper produces.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.kernel.Either
import app.network.error.BasicError

object CreateLikeSuccessMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
    override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> = Either.Success(it)
}
