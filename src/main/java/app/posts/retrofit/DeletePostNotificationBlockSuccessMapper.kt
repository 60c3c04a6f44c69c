/*
 * Lifts the ResponseBody returned by deletePostNotificationBlock into Either.Success, leaving the
 * body unread and unchanged.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.kernel.Either
import app.network.error.BasicError

object DeletePostNotificationBlockSuccessMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
    override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> = Either.Success(it)
}
