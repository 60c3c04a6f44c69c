/*
 * Wraps deletePost's ResponseBody in Either.Success, with no check on its content, so every
 * emitted body counts as success.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.kernel.Either
import app.network.error.BasicError

object DeletePostSuccessMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
    override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> = Either.Success(it)
}
