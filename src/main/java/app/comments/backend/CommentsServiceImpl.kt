/*
 * Wraps a Retrofit comments endpoint interface so that the app's CommentsService and CommentsApi
 * contracts get each network result as an Either instead of a raw stream error. Almost every call
 * follows the same path. The retrofit call's Observable is mapped through a stateless Success
 * mapper object, and then onErrorReturn replaces any upstream error with a Failure built by the
 * matching error mapper. Subscribers therefore receive one Either item followed by a normal
 * completion. The CommentsApi overrides only forward to CommentsService methods under other names,
 * while getLikes calls through directly and returns its DTO unwrapped.
 */
package app.comments.backend

import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import app.kernel.Either
import app.network.error.BasicError
import app.comments.CommentsApi
import uk.co.valroro.disciple.core.service.comments.CommentsService
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

/**
 * The injected retrofit instance is the only state, and every method delegates to it, so one
 * instance can serve both interfaces.
 */
class CommentsServiceImpl(
    val retrofit: CommentsServiceRetrofit
) : CommentsService, CommentsApi {

    // CommentsApi names the CommentsService calls differently; its createComment "postId" is the asset type.
    override fun hideComment(commentId: String) = deleteLike(commentId)

    /**
     * Forwards to addComment, where parentId becomes the postId path value; for example,
     * createComment("posts", "42", body) ends up as retrofit.createComment("posts", "42", body).
     */
    override fun createComment(postId: String, parentId: String, body: CreateCommentRequestDto) =
        addComment(postId, parentId, body)

    /**
     * Forwards to createLike, so liking a comment always uses the fixed "comments" likeable type.
     */
    override fun likeComment(commentId: String) = createLike(commentId)

    /**
     * Passes the arguments in the same order as replyToComment, which supplies the asset type
     * itself.
     */
    override fun createReply(postId: String, commentId: String, body: CreateCommentRequestDto) =
        replyToComment(postId, commentId, body)

    override fun replyToComment(
        postId: String,
        commentId: String,
        createCommentRequest: CreateCommentRequestDto
    ): Observable<Either<BasicError, CreateCommentResponseDto>> {
        // The asset type is hardcoded to "posts", so unlike addComment the caller cannot choose
        // it; postId and commentId go through in that order.
        return retrofit.replyToComment("posts", postId, commentId, createCommentRequest)
            .map(ReplyToCommentMapper)
            .onErrorReturn(ReplyToCommentErrorMapper)
    }

    override fun addComment(
        assetType: String,
        postId: String,
        createCommentRequest: CreateCommentRequestDto
    ): Observable<Either<BasicError, CreateCommentResponseDto>> {
        // assetType and postId are passed unchanged. If the call fails, CreateCommentErrorMapper
        // turns the error into a Failure and the Observable completes instead of signalling
        // onError.
        return retrofit.createComment(assetType, postId, createCommentRequest)
            .map(CreateCommentMapper)
            .onErrorReturn(CreateCommentErrorMapper)
    }

    override fun deleteComment(commentId: String): Observable<Either<BasicError, ResponseBody>> {
        // On success the server's ResponseBody is handed on as-is, without being read or parsed
        // here.
        return retrofit.deleteComment(commentId)
            .map(DeleteCommentMapper)
            .onErrorReturn(DeleteCommentErrorMapper)
    }

    override fun getComment(commentId: String): Observable<Either<BasicError, CommentResponseDto>> {
        // A single comment is fetched by id; failures become a Failure through
        // GetCommentErrorMapper.
        return retrofit.getComment(commentId)
            .map(GetCommentMapper)
            .onErrorReturn(GetCommentErrorMapper)
    }

    override fun getComments(
        type: String,
        postId: String
    ): Observable<Either<BasicError, CommentsResponseDto>> {
        // type and postId are passed through in that order, and the result has the same DTO shape
        // as nextPage.
        return retrofit.getComments(type, postId)
            .map(GetCommentsMapper)
            .onErrorReturn(GetCommentsErrorMapper)
    }

    override fun getLikes(likeableType: String, ids: LongArray): CommentsLikesResponseDto {
        // The spread operator passes the LongArray into the retrofit method's vararg. There is no
        // Either wrapping or onErrorReturn here, so the DTO is returned directly and any exception
        // from the call reaches the caller unchanged.
        return retrofit.getLikes(likeableType, *ids)
    }

    override fun getReplies(commentId: String): Observable<Either<BasicError, CommentRepliesResponseDto>> {
        // Replies are fetched by parent comment id, and repliesNextPage continues with the same
        // DTO type.
        return retrofit.getReplies(commentId)
            .map(GetRepliesMapper)
            .onErrorReturn(GetRepliesErrorMapper)
    }

    override fun nextPage(url: String): Observable<Either<BasicError, CommentsResponseDto>> {
        // Takes a complete page address instead of ids, so paging follows whatever url the caller
        // supplies; results share CommentsResponseDto with getComments.
        return retrofit.nextPage(url)
            .map(NextPageMapper)
            .onErrorReturn(NextPageErrorMapper)
    }

    override fun repliesNextPage(url: String): Observable<Either<BasicError, CommentRepliesResponseDto>> {
        // Works like nextPage but for replies, yielding the same CommentRepliesResponseDto as
        // getReplies.
        return retrofit.repliesNextPage(url)
            .map(RepliesNextPageMapper)
            .onErrorReturn(RepliesNextPageErrorMapper)
    }

    override fun reportComment(request: ReportCommentRequestDto): Observable<Either<BasicError, ReportCommentResponseDto>> {
        // The comment id for the path is read from the request, and the whole request is also sent
        // as the body, so the path and body refer to the same comment.
        return retrofit.reportComment(request.commentId, request)
            .map(ReportCommentMapper)
            .onErrorReturn(ReportCommentErrorMapper)
    }

    override fun createLike(postId: String): Observable<Either<BasicError, ResponseBody>> {
        // Likes are created with the fixed "comments" likeable type, so postId here holds a
        // comment id, as likeComment shows.
        return retrofit.createLike("comments", postId, "")
            .map(CreateLikeMapper)
            .onErrorReturn(CreateLikeErrorMapper)
    }

    override fun deleteLike(postId: String): Observable<Either<BasicError, Response<ResponseBody>>> {
        // Unlike createLike, the Success value is the full Retrofit Response, so the caller can
        // read the status code and headers as well as the body.
        return retrofit.deleteLike("comments", postId)
            .map(DeleteLikeMapper)
            .onErrorReturn(DeleteLikeErrorMapper)
    }

    /**
     * Each Success mapper wraps its value unchanged. Because they are objects, a single shared
     * instance serves every call.
     */
    object CreateCommentMapper : Function<CreateCommentResponseDto, Either<BasicError, CreateCommentResponseDto>> {
        override fun apply(it: CreateCommentResponseDto): Either<BasicError, CreateCommentResponseDto> {
            return Either.Success(it)
        }
    }

    object CreateCommentErrorMapper : Function<Throwable, Either<BasicError, CreateCommentResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, CreateCommentResponseDto> {
            // Builds a BasicError with code -1, the throwable's localized message (or an empty
            // string when that is null), and the throwable itself. Every error mapper below
            // repeats this and differs only in the Either type.
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object DeleteCommentMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> {
            return Either.Success(it)
        }
    }

    object DeleteCommentErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(it: Throwable): Either<BasicError, ResponseBody> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Used only by getComment; it is a plain pass-through into Success.
     */
    object GetCommentMapper : Function<CommentResponseDto, Either<BasicError, CommentResponseDto>> {
        override fun apply(it: CommentResponseDto): Either<BasicError, CommentResponseDto> {
            return Either.Success(it)
        }
    }

    object GetCommentErrorMapper : Function<Throwable, Either<BasicError, CommentResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, CommentResponseDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Typed the same as NextPageMapper; both keep their own object so each call has a separate
     * name.
     */
    object GetCommentsMapper : Function<CommentsResponseDto, Either<BasicError, CommentsResponseDto>> {
        override fun apply(it: CommentsResponseDto): Either<BasicError, CommentsResponseDto> {
            return Either.Success(it)
        }
    }

    object GetCommentsErrorMapper : Function<Throwable, Either<BasicError, CommentsResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, CommentsResponseDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Serves getReplies, while RepliesNextPageMapper covers the same DTO type for later pages.
     */
    object GetRepliesMapper : Function<CommentRepliesResponseDto, Either<BasicError, CommentRepliesResponseDto>> {
        override fun apply(it: CommentRepliesResponseDto): Either<BasicError, CommentRepliesResponseDto> {
            return Either.Success(it)
        }
    }

    object GetRepliesErrorMapper : Function<Throwable, Either<BasicError, CommentRepliesResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, CommentRepliesResponseDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object NextPageMapper : Function<CommentsResponseDto, Either<BasicError, CommentsResponseDto>> {
        override fun apply(it: CommentsResponseDto): Either<BasicError, CommentsResponseDto> {
            return Either.Success(it)
        }
    }

    object NextPageErrorMapper : Function<Throwable, Either<BasicError, CommentsResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, CommentsResponseDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object RepliesNextPageMapper : Function<CommentRepliesResponseDto, Either<BasicError, CommentRepliesResponseDto>> {
        override fun apply(it: CommentRepliesResponseDto): Either<BasicError, CommentRepliesResponseDto> {
            return Either.Success(it)
        }
    }

    object RepliesNextPageErrorMapper : Function<Throwable, Either<BasicError, CommentRepliesResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, CommentRepliesResponseDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Shares CreateCommentResponseDto with CreateCommentMapper, so replies and top-level comments
     * produce the same result type.
     */
    object ReplyToCommentMapper : Function<CreateCommentResponseDto, Either<BasicError, CreateCommentResponseDto>> {
        override fun apply(it: CreateCommentResponseDto): Either<BasicError, CreateCommentResponseDto> {
            return Either.Success(it)
        }
    }

    object ReplyToCommentErrorMapper : Function<Throwable, Either<BasicError, CreateCommentResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, CreateCommentResponseDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Wraps the report result unchanged; reportComment is the only caller.
     */
    object ReportCommentMapper : Function<ReportCommentResponseDto, Either<BasicError, ReportCommentResponseDto>> {
        override fun apply(it: ReportCommentResponseDto): Either<BasicError, ReportCommentResponseDto> {
            return Either.Success(it)
        }
    }

    object ReportCommentErrorMapper : Function<Throwable, Either<BasicError, ReportCommentResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, ReportCommentResponseDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object CreateLikeMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> {
            return Either.Success(it)
        }
    }

    object CreateLikeErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(it: Throwable): Either<BasicError, ResponseBody> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Typed on Response<ResponseBody> to match deleteLike, the only call whose result keeps the
     * Retrofit Response wrapper.
     */
    object DeleteLikeMapper : Function<Response<ResponseBody>, Either<BasicError, Response<ResponseBody>>> {
        override fun apply(it: Response<ResponseBody>): Either<BasicError, Response<ResponseBody>> {
            return Either.Success(it)
        }
    }

    /**
     * As with the other error mappers, a Failure here ends the stream normally, so subscribers
     * must check the Either rather than rely on onError.
     */
    object DeleteLikeErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody>>> {
        override fun apply(it: Throwable): Either<BasicError, Response<ResponseBody>> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }
}
