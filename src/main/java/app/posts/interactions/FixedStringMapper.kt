package app.posts.interactions

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody

// Replaces any result, failures included, with a success carrying the given value
internal class FixedStringMapper(private val value: String) : Function<Either<BasicError, ResponseBody>, Either.Success<String>> {
    /**
     * The input is never read, so a failure's error never reaches downstream.
     */
    override fun apply(it: Either<BasicError, ResponseBody>): Either.Success<String> = Either.Success(value)
}
