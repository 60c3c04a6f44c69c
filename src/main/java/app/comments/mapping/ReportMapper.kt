/*
 * Converts the report in a report-comment response to a ReportEntity with CommentDtoConverter and
 * wraps it in a Success; it never returns a Failure.
 */
package app.comments.mapping

import app.comments.converter.CommentDtoConverter
import app.kernel.Either
import app.network.error.BasicError
import app.network.model.ReportEntity
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

object ReportMapper : (ReportCommentResponseDto) -> Either<BasicError, ReportEntity> {
    override fun invoke(it: ReportCommentResponseDto): Either<BasicError, ReportEntity> {
        return Either.Success(CommentDtoConverter.convert(it.report))
    }
}
