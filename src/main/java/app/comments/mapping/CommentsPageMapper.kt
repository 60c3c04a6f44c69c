/*
 * Turns a comments-page response into a CommentsPage. It collects IDs from the DTO comments and
 * fetches their likes in one service call. It then applies the likes to the DTOs, converts the
 * page, applies the constructor's value to each comment and sorts the comments by date.
 * CommentMappers supplies both the service and the helpers.
 */
package app.comments.mapping

import app.comments.converter.CommentDtoConverter
import app.comments.model.CommentsPage
import app.kernel.Either
import app.kernel.flatMap
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import java.util.Collections

class CommentsPageMapper(private val mappers: CommentMappers, private val value: Int) :Function<Either<BasicError, CommentsResponseDto>, Either<BasicError, CommentsPage>> {
    override fun apply(it: Either<BasicError, CommentsResponseDto>): Either<BasicError, CommentsPage> {
        return it.flatMap {
            val commentDtoList = CommentMappers.collectComments(mappers, it.comments)
            // Skips the likes request entirely when collectComments returns no IDs.
            if (commentDtoList.isNotEmpty()) {
                val data = mappers.service().getLikes("Comment", commentDtoList.toLongArray())
                CommentMappers.applyLikes(mappers, it.comments, data)
            }

            // Conversion runs after applyLikes, so the converter reads the DTO comments only once
            // applyLikes has run on them.
            val data = CommentDtoConverter.convert(it)
            data.comments.forEach {
                CommentMappers.applyValue(mappers, it, value)
            }
            Collections.sort(data.comments, CommentOrderComparator)

            Either.Success(data)
        }
    }
}
