package uk.co.valroro.disciple.core.repository.comments

import app.comments.model.Comment
import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable

/**
 * The comments of one post or article at a time. Pages add to one list, which subscribers get
 * whole on every change. hashtagColor is the colour hashtags are drawn in.
 */
interface CommentsRepository {

    val hasMorePages: Boolean

    /**
     * The url of the next page, or null once the last page is loaded.
     */
    val nextPageState: String?

    fun loadComments(postId: String, hashtagColor: Int)

    fun fetchComments(articleId: String, hashtagColor: Int)

    fun loadNextPage(hashtagColor: Int)

    fun observeComments(): Observable<List<Comment>>

    fun commentsStream(): Observable<List<Comment>> = observeComments()

    fun loadReplies(commentId: String, hashtagColor: Int): Observable<Either<BasicError, Comment.Replies>>

    fun loadMoreReplies(nextPageUrl: String, commentId: String, hashtagColor: Int): Observable<Either<BasicError, Comment.Replies>>
}
