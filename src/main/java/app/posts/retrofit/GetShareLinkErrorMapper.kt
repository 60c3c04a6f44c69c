/*
 * Turns any Throwable from getShareLink into Either.Failure holding a BasicError with code -1, the
 * localized message (an empty string if null) and the Throwable itself.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto

object GetShareLinkErrorMapper : Function<Throwable, Either<BasicError, PostShareLinkResponseDto>> {
    override fun apply(it: Throwable): Either<BasicError, PostShareLinkResponseDto> =
            Either.Failure(
                BasicError(-1, it.localizedMessage ?: "", it)
            )
}
