/*
 * Adapts a report-comment result for a reactive map step by handing its success value to
 * ReportMapper, which turns it into a ReportEntity result.
 */
package app.comments.mapping

import app.kernel.Either
import app.kernel.flatMap
import app.network.error.BasicError
import app.network.model.ReportEntity
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

object ReportResponseMapper : Function<Either<BasicError, ReportCommentResponseDto>, Either<BasicError, ReportEntity>> {
    override fun apply(it: Either<BasicError, ReportCommentResponseDto>): Either<BasicError, ReportEntity> {
        return it.flatMap(ReportMapper)
    }
}
