/*
 * Declares the post calls the app makes: reporting, liking, deleting, poll voting, share links,
 * notification blocks and the feed queries. Each feed query returns one page of PostsResponseDto,
 * and nextPage fetches a further page from its url. getLikes and getPollVotes return their DTO
 * directly rather than an Observable, so the caller waits for the answer.
 */
package uk.co.valroro.disciple.core.service.posts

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

/**
 * The posts endpoints of the backend. Calls that answer with an Either report failures as a
 * BasicError value; the feed calls and the blocking likes and votes lookups pass errors on as they
 * come.
 */
interface PostsService {

    fun reportPost(request: ReportRequestDto): Observable<Either<BasicError, ReportResponseDto>>

    fun createLike(postId: String): Observable<Either<BasicError, ResponseBody>>

    fun createPostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>>

    fun getShareLink(postId: String): Observable<Either<BasicError, PostShareLinkResponseDto>>

    fun deletePost(postId: String): Observable<Either<BasicError, ResponseBody>>

    fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>>

    /**
     * Takes a question id, not a poll id; the reply holds the whole poll.
     */
    fun voteOnPoll(questionId: String): Observable<Either<BasicError, PollVoteResponseDto>>

    /**
     * likeableType names the kind of item that the ids refer to.
     */
    fun getLikes(likeableType: String, ids: LongArray): LikesResponseDto

    fun getOneFeed(): Observable<PostsResponseDto>

    fun getPollVotes(ids: LongArray): VotesResponseDto

    fun getPost(postId: String): Observable<Either<BasicError, PostResponseDto>>

    fun getPostNotificationBlock(postId: String): Observable<Either<BasicError, NotificationBlockResponseDto>>

    fun getPostsWithHashtag(text: String): Observable<PostsResponseDto>

    fun getRecentPostsByAuthor(userId: String, limit: Int?): Observable<PostsResponseDto>

    /**
     * wall, sortType and assetType are plain strings, so their values are not checked here.
     */
    fun getWallPosts(wall: String, sortType: String, assetType: String): Observable<PostsResponseDto>

    fun nextPage(url: String): Observable<PostsResponseDto>

    /**
     * Unlike createLike, this returns the full Response, so the caller can read the status code.
     */
    fun deleteLike(postId: String): Observable<Either<BasicError, Response<ResponseBody>>>
}
