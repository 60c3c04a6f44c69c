/*
 * Ignores the incoming response, whether it succeeded or failed, and always emits a Success
 * carrying the constructor's string.
 */
package app.comments.mapping

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody

class ConstantStringMapper(private val value: String) : Function<Either<BasicError, ResponseBody>, Either.Success<String>> {
    override fun apply(it: Either<BasicError, ResponseBody>): Either.Success<String> {
        return Either.Success(value)
    }
}
