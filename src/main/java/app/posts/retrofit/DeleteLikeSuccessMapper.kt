/*
 * Wraps the whole retrofit Response, not only its body, in Either.Success, so deleteLike's callers
 * can still read the status code and headers.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import app.kernel.Either
import app.network.error.BasicError

object DeleteLikeSuccessMapper : Function<Response<ResponseBody>, Either<BasicError, Response<ResponseBody>>> {
    override fun apply(it: Response<ResponseBody>): Either<BasicError, Response<ResponseBody>> = Either.Success(it)
}
