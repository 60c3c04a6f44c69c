package app.comments.mapping

import app.comments.CommentsApi
import app.comments.model.Comment
import uk.co.valroro.disciple.core.service.comments.dto.CommentDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto

/**
 * The steps a page of comments goes through between the API and the list: the ids whose likes
 * are asked for, the likes written back onto the DTOs, and the reply state of each comment.
 */
class CommentMappers(private val commentsService: CommentsApi) {

    fun service(): CommentsApi = commentsService

    companion object {

        /**
         * The ids of the comments of a page, in page order.
         */
        fun collectComments(mappers: CommentMappers, comments: List<CommentDto>): List<Long> {
            return comments.map { it.id }
        }

        /**
         * A comment is liked exactly when the likes response lists its id.
         */
        fun applyLikes(mappers: CommentMappers, comments: List<CommentDto>, likes: CommentsLikesResponseDto) {
            val likedIds = likes.likes.map { it.likeableId }.toHashSet()
            comments.forEach { it.liked = likedIds.contains(it.id) }
        }

        /**
         * loadedReplies is how many replies of each comment come with the page; a comment has more
         * replies to load when it counts more than that.
         */
        fun applyValue(mappers: CommentMappers, comment: Comment, loadedReplies: Int) {
            comment.replyInfo = Comment.ReplyInfo(null, comment.repliesCount > loadedReplies)
        }
    }
}
