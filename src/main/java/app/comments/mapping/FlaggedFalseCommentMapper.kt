/*
 * Converts the comment inside a single-comment response and marks it unflagged. flagged is set to
 * false after conversion, so it replaces whatever value the converter produced.
 */
package app.comments.mapping

import app.comments.converter.CommentDtoConverter
import app.comments.model.Comment
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto

object FlaggedFalseCommentMapper : (CommentResponseDto) -> Either<BasicError, Comment> {
    override fun invoke(commentResponse: CommentResponseDto): Either<BasicError, Comment> {
        return Either.Success(CommentDtoConverter.convert(commentResponse.comment).apply {
            flagged = false
        })
    }
}
