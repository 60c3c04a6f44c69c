package app.comments

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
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
     * The success value is Response<ResponseBody>, while likeComment and deleteComment yield a bare ResponseBody.
     */
    fun hideComment(commentId: String): Observable<Either<BasicError, Response<ResponseBody>>>

    fun createComment(
        postId: String,
        parentId: String,
        body: CreateCommentRequestDto
    ): Observable<Either<BasicError, CreateCommentResponseDto>>

    fun reportComment(body: ReportCommentRequestDto): Observable<Either<BasicError, ReportCommentResponseDto>>

    fun likeComment(commentId: String): Observable<Either<BasicError, ResponseBody>>

    /**
     * Uses the same request and response DTOs as createComment.
     */
    fun createReply(
        postId: String,
        commentId: String,
        body: CreateCommentRequestDto
    ): Observable<Either<BasicError, CreateCommentResponseDto>>

    fun deleteComment(commentId: String): Observable<Either<BasicError, ResponseBody>>

    /**
     * Drops the user's like of a comment. As with hideComment, an error status arrives as a
     * Response rather than a failure.
     */
    fun deleteLike(commentId: String): Observable<Either<BasicError, Response<ResponseBody>>>

    fun getComment(commentId: String): Observable<Either<BasicError, CommentResponseDto>>

    fun getComments(
        postId: String,
        pageId: String
    ): Observable<Either<BasicError, CommentsResponseDto>>

    /**
     * Returns the DTO directly, not wrapped in Observable or Either, so a failure cannot arrive as a
     * BasicError.
     */
    fun getLikes(
        commentId: String,
        userIds: LongArray
    ): CommentsLikesResponseDto

    fun getReplies(commentId: String): Observable<Either<BasicError, CommentRepliesResponseDto>>

    /**
     * Takes a full URL. Replies are paged by the separate call below because they map to
     * CommentRepliesResponseDto.
     */
    fun nextPage(url: String): Observable<Either<BasicError, CommentsResponseDto>>

    fun repliesNextPage(url: String): Observable<Either<BasicError, CommentRepliesResponseDto>>
}
