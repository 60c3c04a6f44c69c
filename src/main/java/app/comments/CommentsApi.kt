package app.comments

import app.network.Either
import app.network.error.BasicError
import k.b.g_2
import o.g0
import r.q_2
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

interface CommentsApi {
    /**
     * The success value is q_2<g0>, while likeComment and deleteComment yield a bare g0.
     */
    fun hideComment(commentId: String): g_2<Either<BasicError, q_2<g0>>>

    fun createComment(
        postId: String,
        parentId: String,
        body: CreateCommentRequestDto
    ): g_2<Either<BasicError, CreateCommentResponseDto>>

    fun reportComment(body: ReportCommentRequestDto): g_2<Either<BasicError, ReportCommentResponseDto>>

    fun likeComment(commentId: String): g_2<Either<BasicError, g0>>

    /**
     * Uses the same request and response DTOs as createComment.
     */
    fun createReply(
        postId: String,
        commentId: String,
        body: CreateCommentRequestDto
    ): g_2<Either<BasicError, CreateCommentResponseDto>>

    fun deleteComment(commentId: String): g_2<Either<BasicError, g0>>

    fun getComment(commentId: String): g_2<Either<BasicError, CommentResponseDto>>

    fun getComments(
        postId: String,
        pageId: String
    ): g_2<Either<BasicError, CommentsResponseDto>>

    /**
     * Returns the DTO directly, not wrapped in g_2 or Either, so a failure cannot arrive as a
     * BasicError.
     */
    fun getLikes(
        commentId: String,
        userIds: LongArray
    ): CommentsLikesResponseDto

    fun getReplies(commentId: String): g_2<Either<BasicError, CommentRepliesResponseDto>>

    /**
     * Takes a full URL. Replies are paged by the separate call below because they map to
     * CommentRepliesResponseDto.
     */
    fun nextPage(url: String): g_2<Either<BasicError, CommentsResponseDto>>

    fun repliesNextPage(url: String): g_2<Either<BasicError, CommentRepliesResponseDto>>
}
