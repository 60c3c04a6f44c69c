/*
 * Adapts a single-comment result for a reactive map step by handing its success value to
 * FlaggedTrueCommentMapper, so any Comment it produces has flagged set to true.
 */
package app.comments.mapping

import app.comments.model.Comment
import app.kernel.Either
import app.kernel.flatMap
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto

object CommentMapper : Function<Either<BasicError, CommentResponseDto>, Either<BasicError, Comment>> {
    override fun apply(it: Either<BasicError, CommentResponseDto>): Either<BasicError, Comment> {
        return it.flatMap(FlaggedTrueCommentMapper)
    }
}
