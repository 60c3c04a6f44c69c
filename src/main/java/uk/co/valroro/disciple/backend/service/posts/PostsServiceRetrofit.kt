/*
 * Declares Retrofit endpoints for posts: fetching single posts, feeds, walls and hashtag lists,
 * following page URLs, voting, liking, sharing, reporting, deleting and toggling per-post
 * notification blocks. Every feed-style call returns PostsResponseDto, and nextPage takes a URL
 * string as it is, so callers need not build paths for later pages.
 */
package uk.co.valroro.disciple.backend.service.posts

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import app.poll.model.NotificationBlockResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.VotesResponseDto

interface PostsServiceRetrofit {

    /**
     * The body is whatever the caller passes, serialised by the Retrofit converter, and its Any
     * type places no limit on it.
     */
    @POST("/api/v1/polling/questions/{question_id}/vote")
    fun voteOnPoll(@Path("question_id") questionId: String, @Body dummy: Any): Observable<PollVoteResponseDto>

    @DELETE("/api/v1/posts/{post_id}")
    fun deletePost(@Path("post_id") postId: String): Observable<ResponseBody>

    @POST("/api/v1/posts/{post_id}/post_share_links")
    fun getShareLink(@Path("post_id") postId: String, @Body dummy: Any): Observable<PostShareLinkResponseDto>

    @GET("/api/v2/posts/{post_id}")
    fun getPost(@Path("post_id") postId: String): Observable<PostResponseDto>

    /**
     * Retrofit repeats array query values, so ids 1 and 2 give question_ids[]=1&question_ids[]=2.
     */
    @GET("/api/v2/account/poll_votes")
    fun getPollVotes(@Query("question_ids[]") ids: LongArray): VotesResponseDto

    @GET("/api/v1/posts/{post_id}/post_notification_block")
    fun getPostNotificationBlock(@Path("post_id") postId: String): Observable<NotificationBlockResponseDto>

    @DELETE("/api/v1/posts/{post_id}/post_notification_block")
    fun deletePostNotificationBlock(@Path("post_id") postId: String): Observable<ResponseBody>

    /**
     * POST creates, GET reads and DELETE removes the same notification block resource for a post.
     */
    @POST("/api/v1/posts/{post_id}/post_notification_block")
    fun createPostNotificationBlock(@Path("post_id") postId: String, @Body dummy: Any): Observable<ResponseBody>

    @GET("/api/v2/hashtags/{text}/posts")
    fun getPostsWithHashtag(@Path("text") text: String?): Observable<PostsResponseDto>

    /**
     * A null limit leaves per_page out of the query.
     */
    @GET("/api/v2/users/{user_id}/recent_posts")
    fun getRecentPostsByAuthor(@Path("user_id") userId: String, @Query("per_page") limit: Int?): Observable<PostsResponseDto>

    @GET("/api/v2/recent_posts")
    fun getOneFeed(): Observable<PostsResponseDto>

    @GET("/api/v2/walls/{wall_id}/{sort_type}")
    fun getWallPosts(@Path("wall_id") wall: String?,
                     @Path("sort_type") sortType: String?,
                     @Query("asset_type") assetType: String?): Observable<PostsResponseDto>

    /**
     * The URL is used as given, and a relative URL resolves against the base URL.
     */
    @GET
    fun nextPage(@Url url: String): Observable<PostsResponseDto>

    /**
     * likeType fills the first path segment, so likeType posts and id 42 give
     * /api/v1/posts/42/like.
     */
    @POST("/api/v1/{likeType}/{post-id}/like")
    fun createLike(
        @Path("likeType") likeType: String,
        @Path("post-id") postId: String,
        @Body dummy: Any
    ): Observable<ResponseBody>

    /**
     * Unlike createLike, the result is wrapped in Response, so the status code of the removal
     * stays visible even when it reports an error.
     */
    @DELETE("/api/v1/{likeType}/{post-id}/like")
    fun deleteLike(
        @Path("likeType") likeType: String,
        @Path("post-id") postId: String
    ): Observable<Response<ResponseBody>>

    /**
     * The vararg arrives as a LongArray and expands like getPollVotes into repeated likeable_ids[]
     * parameters.
     */
    @GET("/api/v2/account/likes")
    fun getLikes(
        @Query("likeable_type") likeableType: String,
        @Query("likeable_ids[]") vararg ids: Long
    ): LikesResponseDto

    @POST("/api/v1/posts/{id}/reports")
    fun reportPost(
        @Path("id") id: String,
        @Body request: ReportRequestDto
    ): Observable<ReportResponseDto>

    companion object {
        // Builds the proxy from the given Retrofit, whose base URL, converters and call adapters
        // apply to every method above.
        fun create(retrofit: Retrofit): PostsServiceRetrofit = retrofit.create(PostsServiceRetrofit::class.java)
    }
}
