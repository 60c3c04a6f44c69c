/*
 * Retrofit turns each method into one HTTP request: path parameters fill the placeholders, bodies
 * are serialized, and an Observable makes the call when subscribed. Every write (POST, DELETE)
 * goes to v1 and every read (GET) to v2. Paged reads come in pairs: a first-page call by id, then
 * a @Url call for each later page.
 */
package app.comments.backend

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

/**
 * The comments endpoints. assetType is the plural of the commented thing ("posts", "files") and
 * assetId its id.
 */
interface CommentsServiceRetrofit {

    /**
     * Example: assetType "posts", assetId "42" and commentId "7" post to
     * /api/v1/posts/42/comments/7/replies. The body has the same type as a top-level comment's.
     */
    @POST("/api/v1/{asset_type}/{asset_id}/comments/{comment_id}/replies")
    fun replyToComment(
        @Path("asset_type") assetType: String,
        @Path("asset_id") assetId: String,
        @Path("comment_id") commentId: String,
        @Body request: CreateCommentRequestDto
    ): Observable<CreateCommentResponseDto>

    /**
     * A top-level comment uses the same path as a reply, minus the comment segment.
     */
    @POST("/api/v1/{asset_type}/{asset_id}/comments")
    fun createComment(
        @Path("asset_type") assetType: String,
        @Path("asset_id") assetId: String,
        @Body request: CreateCommentRequestDto
    ): Observable<CreateCommentResponseDto>

    /**
     * Only the comment id is needed here, not the asset, and the reply body is passed on unparsed.
     */
    @DELETE("/api/v1/comments/{comment_id}")
    fun deleteComment(@Path("comment_id") commentId: String): Observable<ResponseBody>

    @GET("/api/v2/comments/{comment_id}")
    fun getComment(@Path("comment_id") commentId: String): Observable<CommentResponseDto>

    /**
     * Gets the first page only; later pages go through nextPage.
     */
    @GET("/api/v2/{asset_type}/{asset_id}/comments")
    fun getComments(
        @Path("asset_type") assetType: String,
        @Path("asset_id") assetId: String
    ): Observable<CommentsResponseDto>

    /**
     * likeable_ids[] is repeated once per id.
     */
    @GET("/api/v2/account/likes")
    fun getLikes(
        @Query("likeable_type") likeableType: String,
        @Query("likeable_ids[]") vararg ids: Long
    ): CommentsLikesResponseDto

    /**
     * Gets the first page of a comment's replies; later ones go through repliesNextPage.
     */
    @GET("/api/v2/comments/{comment_id}/replies")
    fun getReplies(@Path("comment_id") commentId: String): Observable<CommentRepliesResponseDto>

    /**
     * The next page of comments, at the url the previous page named.
     */
    @GET
    fun nextPage(@Url url: String): Observable<CommentsResponseDto>

    /**
     * The full url replaces the annotated path, so it must come from a previous replies page.
     */
    @GET
    fun repliesNextPage(@Url url: String): Observable<CommentRepliesResponseDto>

    @POST("/api/v1/comments/{comment_id}/reports")
    fun reportComment(
        @Path("comment_id") commentId: String,
        @Body request: ReportCommentRequestDto
    ): Observable<ReportCommentResponseDto>

    /**
     * One call likes a comment or any other likeable type, and the object passed is serialized as
     * the body. A non-2xx reply arrives as a stream error, unlike in deleteLike.
     */
    @POST("/api/v1/{likeable_type}/{likeable_id}/like")
    fun createLike(
        @Path("likeable_type") likeableType: String,
        @Path("likeable_id") likeableId: String,
        @Body dummy: Any
    ): Observable<ResponseBody>

    /**
     * Wrapping in Response emits non-2xx replies as values rather than errors.
     */
    @DELETE("/api/v1/{likeable_type}/{likeable_id}/like")
    fun deleteLike(
        @Path("likeable_type") likeableType: String,
        @Path("likeable_id") likeableId: String
    ): Observable<Response<ResponseBody>>
}
