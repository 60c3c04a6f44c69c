package app.comments.mapping

import app.comments.CommentsApi
import app.comments.converter.CommentDtoConverter
import app.comments.model.Comment
import app.comments.model.CommentsPage
import app.kernel.Either
import app.kernel.flatMap
import app.kernel.mapValue
import app.network.error.BasicError
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.api.AssetType
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.logging.Logger

/**
 * The comments of one post or article, read through the comments API. The first page replaces
 * the list and each further page is added to it; subscribers get the whole list on every change.
 * Comment likes go through here too.
 */
class CommentRepository(private val commentsApi: CommentsApi) : CommentsRepository {

    private val mappers = CommentMappers(commentsApi)
    private val comments = BehaviorSubject.create<List<Comment>>()
    private val loaded = ArrayList<Comment>()
    private var loading: Disposable? = null

    @Volatile
    private var nextPage: String? = null

    override val hasMorePages: Boolean
        get() = nextPage != null

    override val nextPageState: String?
        get() = nextPage

    override fun loadComments(postId: String, hashtagColor: Int) {
        // The asset type comes first: the endpoint is /{asset_type}/{asset_id}/comments.
        load(commentsApi.getComments(AssetType.posts.name, postId), true)
    }

    override fun fetchComments(articleId: String, hashtagColor: Int) {
        load(commentsApi.getComments(AssetType.files.name, articleId), true)
    }

    override fun loadNextPage(hashtagColor: Int) {
        val url = nextPage ?: return
        load(commentsApi.nextPage(url), false)
    }

    override fun observeComments(): Observable<List<Comment>> = comments

    override fun loadReplies(commentId: String, hashtagColor: Int): Observable<Either<BasicError, Comment.Replies>> =
            commentsApi.getReplies(commentId).map { it.mapValue(::toReplies) }

    override fun loadMoreReplies(nextPageUrl: String, commentId: String, hashtagColor: Int): Observable<Either<BasicError, Comment.Replies>> =
            commentsApi.repliesNextPage(nextPageUrl).map { it.mapValue(::toReplies) }

    /**
     * The id of the comment once the server has its like.
     */
    fun likeComment(commentId: String): Observable<Either<BasicError, String>> =
            commentsApi.likeComment(commentId).map { it.mapValue { commentId } }

    /**
     * The id of the comment once the server has dropped its like; a reply with an error status
     * is a failure.
     */
    fun unlikeComment(commentId: String): Observable<Either<BasicError, String>> =
            commentsApi.deleteLike(commentId).map { result -> result.flatMap { unliked(it, commentId) } }

    private fun unliked(response: Response<ResponseBody>, commentId: String): Either<BasicError, String> =
            if (response.isSuccessful) Either.Success(commentId)
            else Either.Failure(BasicError(response.code(), response.message()))

    private fun load(page: Observable<Either<BasicError, CommentsResponseDto>>, replace: Boolean) {
        loading?.dispose()
        loading = page
                .map(CommentsPageMapper(mappers, REPLIES_IN_PAGE))
                .subscribe({ result ->
                    result.either({ Logger.warn("Comments not loaded: ${it.message}") }, { add(it, replace) })
                }, { Logger.logException(it) })
    }

    private fun add(page: CommentsPage, replace: Boolean) {
        val list = synchronized(loaded) {
            if (replace) loaded.clear()
            loaded.addAll(page.comments)
            nextPage = page.nextPageUrl
            ArrayList(loaded)
        }
        comments.onNext(list)
    }

    private fun toReplies(dto: CommentRepliesResponseDto): Comment.Replies =
            Comment.Replies(dto.replies.map { CommentDtoConverter.convert(it) }, dto.meta.next)

    companion object {
        /**
         * A page of comments carries none of their replies; they are loaded on request.
         */
        private const val REPLIES_IN_PAGE = 0
    }
}
