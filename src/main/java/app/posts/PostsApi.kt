package app.posts

import app.network.Either
import app.network.error.BasicError
import app.poll.model.NotificationBlockResponse
import k.b.g_2
import o.g0
import r.q_2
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
     * Only likePost wraps its g0 success in q_2 in this interface.
     */
    fun likePost(postId: String): g_2<Either<BasicError, q_2<g0>>>

    fun reportPost(body: ReportRequestDto): g_2<Either<BasicError, ReportResponseDto>>

    fun hidePost(postId: String): g_2<Either<BasicError, g0>>

    fun sharePost(postId: String): g_2<Either<BasicError, g0>>

    fun getPostShareLink(postId: String): g_2<Either<BasicError, PostShareLinkResponseDto>>

    fun deletePost(postId: String): g_2<Either<BasicError, g0>>

    fun deletePostNotificationBlock(postId: String): g_2<Either<BasicError, g0>>

    fun votePoll(postId: String): g_2<Either<BasicError, PollVoteResponseDto>>

    /**
     * Returns the DTO directly, outside g_2 and Either, as getPollVotes does.
     */
    fun getLikes(
        postId: String,
        userIds: LongArray
    ): LikesResponseDto

    /**
     * The feed calls return g_2<PostsResponseDto> without Either, so errors do not arrive as
     * BasicError.
     */
    fun getOneFeed(): g_2<PostsResponseDto>

    fun getPollVotes(pollIds: LongArray): VotesResponseDto

    fun getPost(postId: String): g_2<Either<BasicError, PostResponseDto>>

    fun getPostNotificationBlock(postId: String): g_2<Either<BasicError, NotificationBlockResponse>>

    fun getPostsWithHashtag(hashtag: String): g_2<PostsResponseDto>

    /**
     * limit is nullable.
     */
    fun getRecentPostsByAuthor(
        authorId: String,
        limit: Int?
    ): g_2<PostsResponseDto>

    fun getWallPosts(
        userId: String,
        pageId: String,
        filter: String
    ): g_2<PostsResponseDto>

    /**
     * Takes a full URL and yields the same type as the feed calls.
     */
    fun nextPage(url: String): g_2<PostsResponseDto>

}
