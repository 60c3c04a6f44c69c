/*
 * Converts a create-comment response into CreateCommentResponse2 by passing the response's comment
 * through CommentDtoConverter.
 */
package app.comments.mapping

import app.comments.converter.CommentDtoConverter
import app.comments.model.CreateCommentResponse2
import app.kernel.Either
import app.kernel.rightOrNull
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto

object CreateCommentMapper : Function<Either<BasicError, CreateCommentResponseDto>, Either<BasicError, CreateCommentResponse2>> {
    override fun apply(it: Either<BasicError, CreateCommentResponseDto>): Either<BasicError, CreateCommentResponse2> {
        // The !! makes apply throw NullPointerException when rightOrNull gives null, so no Failure
        // is passed through.
        val data = it.rightOrNull()!!
        return Either.Success(CreateCommentResponse2(comment = CommentDtoConverter.convert(data.comment)))
    }
}
