/*
 * Converts a failed getPost into Either.Failure with a BasicError of code -1, the localized
 * message or an empty string, and the original Throwable.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto

object GetPostErrorMapper : Function<Throwable, Either<BasicError, PostResponseDto>> {
    override fun apply(it: Throwable): Either<BasicError, PostResponseDto> = Either.Failure(
            BasicError(-1, it.localizedMessage ?: "", it)
    )
}
