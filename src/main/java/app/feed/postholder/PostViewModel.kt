package app.feed.postholder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.comments.mapping.CommentRepository
import app.comments.model.Comment
import app.kernel.Either
import app.network.error.BasicError
import app.poll.model.Post2
import app.poll.model.ShareLink
import app.posts.interactions.PostsService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException
import uk.co.valroro.logging.Logger

/**
 * What the user does to a post or comment in a list: like, unlike, share and vote. Each result is
 * posted on its LiveData once the server has taken it; a post the server no longer has is posted
 * on postDeleted. Other failures are logged.
 */
class PostViewModel(
        private val postsService: PostsService,
        private val commentRepository: CommentRepository,
        hashtagColor: Int
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val postDeleted = MutableLiveData<Post2>()
    private val postShared = MutableLiveData<Pair<Post2, ShareLink>>()
    private val likeCreated = MutableLiveData<Post2>()
    private val likeDeleted = MutableLiveData<Post2>()
    private val commentLikeCreated = MutableLiveData<Comment>()
    private val commentLikeDeleted = MutableLiveData<Comment>()

    fun postDeleted(): LiveData<Post2> = postDeleted

    fun postShared(): LiveData<Pair<Post2, ShareLink>> = postShared

    fun likeCreated(): LiveData<Post2> = likeCreated

    fun likeDeleted(): LiveData<Post2> = likeDeleted

    fun commentLikeCreated(): LiveData<Comment> = commentLikeCreated

    fun commentLikeDeleted(): LiveData<Comment> = commentLikeDeleted

    /** The posts service counts the like on the loaded post, which is the one tapped. */
    fun createLike(post: Post2) {
        onPost(post, postsService.createLike(post.id)) {
            post.isLiked = true
            likeCreated.value = post
        }
    }

    fun deleteLike(post: Post2) {
        onPost(post, postsService.deleteLike(post.id)) {
            post.isLiked = false
            likeDeleted.value = post
        }
    }

    fun createCommentLike(comment: Comment) {
        onComment(comment, commentRepository.likeComment(comment.id)) {
            comment.isLiked = true
            comment.likesCount += 1
            commentLikeCreated.value = comment
        }
    }

    fun deleteCommentLike(comment: Comment) {
        onComment(comment, commentRepository.unlikeComment(comment.id)) {
            comment.isLiked = false
            comment.likesCount = maxOf(0, comment.likesCount - 1)
            commentLikeDeleted.value = comment
        }
    }

    /**
     * Fetches the post's share link; the post and its link are posted on postShared.
     */
    fun share(post: Post2) {
        onPost(post, postsService.fetchVideo(post.id)) { postShared.value = Pair(post, it) }
    }

    /**
     * The post ignores taps while its vote is in flight; the service updates its poll in place.
     */
    fun vote(questionId: Long, post: Post2) {
        post.setEnabled(false)
        onPost(post, postsService.vote(questionId, post).doFinally { post.setEnabled(true) }) {}
    }

    override fun onCleared() {
        disposables.clear()
    }

    private fun <T> onPost(post: Post2, call: Observable<Either<BasicError, T>>, onSuccess: (T) -> Unit) {
        disposables.add(call
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    result.either({ error ->
                        if (isGone(error)) postDeleted.value = post
                        else Logger.warn("Post ${post.id}: ${error.message}")
                    }, onSuccess)
                }, { Logger.logException(it) }))
    }

    private fun <T> onComment(comment: Comment, call: Observable<Either<BasicError, T>>, onSuccess: (T) -> Unit) {
        disposables.add(call
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    result.either({ Logger.warn("Comment ${comment.id}: ${it.message}") }, onSuccess)
                }, { Logger.logException(it) }))
    }

    /**
     * A 404 means the server no longer has the post.
     */
    private fun isGone(error: BasicError): Boolean {
        val cause = error.throwable
        return error.code == NOT_FOUND || (cause is HttpException && cause.code() == NOT_FOUND)
    }

    companion object {
        private const val NOT_FOUND = 404
    }
}
