/*
 * Wraps each ReportResponseDto from reportPost in Either.Success unchanged, pairing with
 * ReportPostErrorMapper's failure type.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto

object ReportPostSuccessMapper : Function<ReportResponseDto, Either<BasicError, ReportResponseDto>> {
    override fun apply(it: ReportResponseDto): Either<BasicError, ReportResponseDto> = Either.Success(it)
}
