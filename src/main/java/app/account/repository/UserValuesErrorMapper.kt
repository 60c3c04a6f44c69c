/*
 * Converts a throwable from the custom values update into a Failure, so the update chain carries
 * it as a value.
 */
package app.account.repository

import app.kernel.BasicErrors
import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody

object UserValuesErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
    override fun apply(t: Throwable): Either<BasicError, ResponseBody> {
        return Either.Failure(BasicErrors.ErrorConverter(t))
    }
}
