/*
 * Declares the comment calls: listing a post's comments and a comment's replies, fetching further
 * pages of both by url, and creating, replying to, deleting, reporting and liking comments. Lists
 * come in two steps: the first page from getComments or getReplies, then later pages from nextPage
 * or repliesNextPage.
 */
package uk.co.valroro.disciple.core.service.comments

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

/**
 * The comments endpoints of the backend. Every call but getLikes answers with an Either, so a
 * failed request arrives as a BasicError value; getLikes blocks and throws.
 */
interface CommentsService {

    /**
     * Takes both the post and the parent comment, and uses the same request and response types as
     * addComment.
     */
    fun replyToComment(
        postId: String,
        commentId: String,
        createCommentRequest: CreateCommentRequestDto
    ): Observable<Either<BasicError, CreateCommentResponseDto>>

    /**
     * assetType is the plural of the commented thing, e.g. "posts".
     */
    fun addComment(
        assetType: String,
        postId: String,
        createCommentRequest: CreateCommentRequestDto
    ): Observable<Either<BasicError, CreateCommentResponseDto>>

    fun deleteComment(commentId: String): Observable<Either<BasicError, ResponseBody>>

    fun getComment(commentId: String): Observable<Either<BasicError, CommentResponseDto>>

    fun getComments(type: String, postId: String): Observable<Either<BasicError, CommentsResponseDto>>

    /**
     * Takes the likeable type and an array of ids and returns their like data in one blocking
     * call, so it must run off the main thread. Comment lists are fetched without likes, and
     * CommentDto.liked is set from this result before conversion.
     */
    fun getLikes(likeableType: String, ids: LongArray): CommentsLikesResponseDto

    fun getReplies(commentId: String): Observable<Either<BasicError, CommentRepliesResponseDto>>

    fun nextPage(url: String): Observable<Either<BasicError, CommentsResponseDto>>

    fun repliesNextPage(url: String): Observable<Either<BasicError, CommentRepliesResponseDto>>

    fun reportComment(request: ReportCommentRequestDto): Observable<Either<BasicError, ReportCommentResponseDto>>

    fun createLike(postId: String): Observable<Either<BasicError, ResponseBody>>

    /**
     * Unlike createLike, this wraps the whole Retrofit Response, so a caller can check the status
     * code as well as the body.
     */
    fun deleteLike(postId: String): Observable<Either<BasicError, Response<ResponseBody>>>
}
