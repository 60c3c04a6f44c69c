/*
 * Declares the post calls in three shapes: actions and single-post reads return Observable of
 * Either with BasicError for failure, feed and listing calls return Observable<PostsResponseDto>
 * with no Either, and getLikes and getPollVotes return their DTOs directly.
 */
package app.posts

import app.kernel.Either
import app.network.error.BasicError
import app.poll.model.NotificationBlockResponseDto
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.VotesResponseDto

interface PostsApi {
    /**
     * Only likePost wraps its ResponseBody success in Response in this interface.
     */
    fun likePost(postId: String): Observable<Either<BasicError, Response<ResponseBody>>>

    fun reportPost(body: ReportRequestDto): Observable<Either<BasicError, ReportResponseDto>>

    /**
     * hidePost, sharePost, deletePost and deletePostNotificationBlock give a bare ResponseBody on
     * success, so a caller gets no typed DTO to inspect.
     */
    fun hidePost(postId: String): Observable<Either<BasicError, ResponseBody>>

    fun sharePost(postId: String): Observable<Either<BasicError, ResponseBody>>

    fun getPostShareLink(postId: String): Observable<Either<BasicError, PostShareLinkResponseDto>>

    fun deletePost(postId: String): Observable<Either<BasicError, ResponseBody>>

    fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>>

    /**
     * votePoll takes a post id, not a poll id, while getPollVotes takes an array of poll ids.
     */
    fun votePoll(postId: String): Observable<Either<BasicError, PollVoteResponseDto>>

    /**
     * Returns the DTO directly, outside Observable and Either, as getPollVotes does.
     */
    fun getLikes(
        postId: String,
        userIds: LongArray
    ): LikesResponseDto

    /**
     * The feed calls return Observable<PostsResponseDto> without Either, so errors do not arrive as
     * BasicError.
     */
    fun getOneFeed(): Observable<PostsResponseDto>

    fun getPollVotes(pollIds: LongArray): VotesResponseDto

    fun getPost(postId: String): Observable<Either<BasicError, PostResponseDto>>

    /**
     * The notification block DTO comes from the app.poll.model package, not the core posts dto
     * package.
     */
    fun getPostNotificationBlock(postId: String): Observable<Either<BasicError, NotificationBlockResponseDto>>

    fun getPostsWithHashtag(hashtag: String): Observable<PostsResponseDto>

    /**
     * limit is a nullable Int, so it may be passed as null.
     */
    fun getRecentPostsByAuthor(
        authorId: String,
        limit: Int?
    ): Observable<PostsResponseDto>

    fun getWallPosts(
        userId: String,
        pageId: String,
        filter: String
    ): Observable<PostsResponseDto>

    /**
     * Takes a full url instead of ids and returns the same PostsResponseDto type as the feed and
     * listing calls.
     */
    fun nextPage(url: String): Observable<PostsResponseDto>

}
