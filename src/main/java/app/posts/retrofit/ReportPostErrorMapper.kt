/*
 * Backs reportPost's onErrorReturn, turning any Throwable into Either.Failure with code -1, the
 * localized message or an empty string, and the Throwable as cause.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto

object ReportPostErrorMapper : Function<Throwable, Either<BasicError, ReportResponseDto>> {
    override fun apply(it: Throwable): Either<BasicError, ReportResponseDto> =
            Either.Failure(
                BasicError(-1, it.localizedMessage ?: "", it)
            )
}
