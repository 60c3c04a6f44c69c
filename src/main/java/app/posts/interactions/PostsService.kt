package app.posts.interactions

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.kernel.Either
import app.network.model.ReportEntity
import app.network.error.BasicError
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.poll.model.Post2
import app.poll.model.ShareLink
import uk.co.valroro.disciple.core.repository.posts.PostsRepository

/**
 * Value-returning calls wrap their result in Either, so a failure comes back as a BasicError value
 * inside the result. It is the PostsRepository the screens are handed.
 */
public interface PostsService : PostsRepository {
  fun addComment(postId: String, text: String, parentId: String, position: Int): Unit
  fun checkPost(post: Post2): Observable<Either<BasicError, Boolean>>
  /**
   * Like and unlike answer with the post's id once the server has taken the change.
   */
  fun createLike(postId: String): Observable<Either<BasicError, String>>
  fun createPost(content: String): Observable<Either<BasicError, String>>
  fun deleteLike(postId: String): Observable<Either<BasicError, String>>
  fun deletePost(postId: String): Observable<Either<BasicError, String>>
  fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, String>>
  fun fetchComments(postId: String, page: Int): Observable<Either<BasicError, Post2>>
  /**
   * The id here is a Long, while the other calls take string ids; PostsConverter builds Post2 ids
   * with toString() on the DTO id.
   */
  fun fetchPost(id: Long, post: Post2): Observable<Either<BasicError, Post2>>
  fun fetchPostDetails(postId: String, page: Int): Observable<Either<BasicError, Post2>>
  fun fetchPostsPage(postId: String, page: Int): Observable<Either<BasicError, Post2>>
  /**
   * Take a page of posts that arrived, with the url of the page after it if there is one: the
   * details of a refresh replace the posts shown, a further page is added to them.
   */
  fun fetchPostDetails(posts: List<Post2>, nextPage: String?): Unit
  fun fetchPostsPage(posts: List<Post2>, nextPage: String?): Unit
  fun fetchVideo(postId: String): Observable<Either<BasicError, ShareLink>>
  fun observePosts(): PublishSubject<EndlessList<Post2>>
  fun observeStatus(): PublishSubject<BasicError>
  fun removeComment(postId: String, position: Int): Unit
  fun reportPost(postId: String, reason: String): Observable<Either<BasicError, ReportEntity>>
  fun setPageSize(size: Int): Unit
  fun setSortOrder(order: Int): Unit
  fun updatePost(postId: String, count: Int?, position: Int): Unit
  /**
   * Votes for one answer of the post's poll; the post comes back with the poll as it stands after
   * the vote.
   */
  fun vote(questionId: Long, post: Post2): Observable<Either<BasicError, Post2>>
}
