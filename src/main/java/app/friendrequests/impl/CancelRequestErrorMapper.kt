/*
 * Wraps any exception from the cancel-friendship call as a Failure of BasicError, so the result
 * mapper receives an item instead of an error signal.
 */
package app.friendrequests.impl

import app.kernel.Either
import app.kernel.ErrorConverter
import app.network.error.BasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

internal object CancelRequestErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody?>>> {
    override fun apply(exception: Throwable): Either<BasicError, Response<ResponseBody?>> {
        return Either.Failure(ErrorConverter.convert(exception))
    }
}
