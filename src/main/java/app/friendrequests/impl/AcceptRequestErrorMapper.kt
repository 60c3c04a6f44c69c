/*
 * Converts any exception from the accept-friend-request call into a Failure holding a BasicError,
 * so it flows downstream as an ordinary item.
 */
package app.friendrequests.impl

import app.kernel.Either
import app.kernel.ErrorConverter
import app.network.error.BasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody

internal object AcceptRequestErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
    override fun apply(exception: Throwable): Either<BasicError, ResponseBody> {
        return Either.Failure(ErrorConverter.convert(exception))
    }
}
