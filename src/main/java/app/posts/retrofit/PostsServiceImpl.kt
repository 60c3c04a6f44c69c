/*
 * Adapts the Retrofit posts client to both PostsService and PostsApi. Most single-post calls chain
 * map with a success mapper and onErrorReturn with an error mapper, so the returned Observable
 * emits one Either per response and reports a failure as Either.Failure rather than as an error
 * signal. The remaining calls return the client's Observable untouched, so their failures still
 * reach subscribers through onError. The one-line overrides at the top only forward to other
 * methods of this class and add no state.
 */
package app.posts.retrofit

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import app.kernel.Either
import app.network.error.BasicError
import app.poll.model.NotificationBlockResponseDto
import app.posts.PostsApi
import uk.co.valroro.disciple.backend.service.posts.PostsServiceRetrofit
import uk.co.valroro.disciple.core.service.posts.PostsService
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto

class PostsServiceImpl(val retrofit: PostsServiceRetrofit) : PostsService, PostsApi {

    // PostsApi names these PostsService calls differently (matched by result type and declaration order).
    override fun likePost(postId: String) = deleteLike(postId)

    override fun hidePost(postId: String) = createLike(postId)

    override fun sharePost(postId: String) = createPostNotificationBlock(postId)

    override fun getPostShareLink(postId: String) = getShareLink(postId)

    override fun votePoll(postId: String) = voteOnPoll(postId)

    /**
     * The id is read from request.postId and sent together with the whole request object, so the
     * caller supplies it only through the request.
     */
    override fun reportPost(request: ReportRequestDto): Observable<Either<BasicError, ReportResponseDto>> =
            retrofit.reportPost(request.postId, request)
                    .map(ReportPostSuccessMapper)
                    .onErrorReturn(ReportPostErrorMapper)

    /**
     * map sits before onErrorReturn, so only real responses reach the success mapper; on failure,
     * one Either.Failure is emitted and the stream then completes instead of calling onError.
     */
    override fun createLike(postId: String): Observable<Either<BasicError, ResponseBody>> =
            retrofit.createLike("posts", postId, "")
                    .map(CreateLikeSuccessMapper)
                    .onErrorReturn(CreateLikeErrorMapper)

    override fun createPostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>> =
            retrofit.createPostNotificationBlock(postId, "")
                    .map(CreatePostNotificationBlockSuccessMapper)
                    .onErrorReturn(CreatePostNotificationBlockErrorMapper)

    override fun getShareLink(postId: String): Observable<Either<BasicError, PostShareLinkResponseDto>> =
            retrofit.getShareLink(postId, "")
                    .map(GetShareLinkSuccessMapper)
                    .onErrorReturn(GetShareLinkErrorMapper)

    override fun deletePost(postId: String): Observable<Either<BasicError, ResponseBody>> =
            retrofit.deletePost(postId)
                    .map(DeletePostSuccessMapper)
                    .onErrorReturn(DeletePostErrorMapper)

    override fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>> =
            retrofit.deletePostNotificationBlock(postId)
                    .map(DeletePostNotificationBlockSuccessMapper)
                    .onErrorReturn(DeletePostNotificationBlockErrorMapper)

    override fun voteOnPoll(questionId: String): Observable<Either<BasicError, PollVoteResponseDto>> =
            retrofit.voteOnPoll(questionId, "")
                    .map(VoteOnPollSuccessMapper)
                    .onErrorReturn(VoteOnPollErrorMapper)


    /**
     * The spread operator passes each id as a separate vararg argument, so longArrayOf(3, 7)
     * becomes getLikes(likeableType, 3, 7).
     */
    override fun getLikes(likeableType: String, ids: LongArray) = retrofit.getLikes(likeableType, *ids)

    override fun getOneFeed(): Observable<PostsResponseDto> = retrofit.getOneFeed()

    /**
     * Passes the LongArray itself rather than spreading it, unlike getLikes.
     */
    override fun getPollVotes(ids: LongArray) = retrofit.getPollVotes(ids)

    /**
     * Because onErrorReturn sits below map, it also catches an exception thrown inside
     * GetPostSuccessMapper.
     */
    override fun getPost(postId: String): Observable<Either<BasicError, PostResponseDto>> =
            retrofit.getPost(postId)
                    .map(GetPostSuccessMapper)
                    .onErrorReturn(GetPostErrorMapper)

    override fun getPostNotificationBlock(postId: String): Observable<Either<BasicError, NotificationBlockResponseDto>> =
            retrofit.getPostNotificationBlock(postId)
                    .map(GetPostNotificationBlockSuccessMapper)
                    .onErrorReturn(GetPostNotificationBlockErrorMapper)

    override fun getPostsWithHashtag(text: String) = retrofit.getPostsWithHashtag(text)

    /**
     * A null limit is forwarded as is, and the return type is inferred from the client method.
     */
    override fun getRecentPostsByAuthor(userId: String, limit: Int?) = retrofit.getRecentPostsByAuthor(userId, limit)

    override fun getWallPosts(wall: String, sortType: String, assetType: String) =
            retrofit.getWallPosts(wall, sortType, assetType)

    /**
     * Takes a full URL rather than an id and forwards the string unchanged.
     */
    override fun nextPage(url: String) = retrofit.nextPage(url)

    /**
     * Only this call keeps the full Response, which is why its mappers are typed over
     * Response<ResponseBody> rather than ResponseBody.
     */
    override fun deleteLike(postId: String): Observable<Either<BasicError, Response<ResponseBody>>> =
            retrofit.deleteLike("posts", postId)
                    .map(DeleteLikeSuccessMapper)
                    .onErrorReturn(DeleteLikeErrorMapper)

}
