package app.posts.interactions

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.kernel.Either
import app.network.model.ReportEntity
import app.network.error.BasicError
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.poll.model.Post2
import app.poll.model.ShareLink

/**
 * Value-returning calls wrap their result in Either, so a failure comes back as a BasicError value
 * inside the result.
 */
public interface PostsService {
  fun addComment(postId: String, text: String, parentId: String, position: Int): Unit
  fun checkPost(post: Post2): Observable<Either<BasicError, Boolean>>
  fun createPost(content: String): Observable<Either<BasicError, String>>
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
  fun fetchVideo(postId: String): Observable<Either<BasicError, ShareLink>>
  fun observePosts(): PublishSubject<EndlessList<Post2>>
  fun observeStatus(): PublishSubject<BasicError>
  fun removeComment(postId: String, position: Int): Unit
  fun reportPost(postId: String, reason: String): Observable<Either<BasicError, ReportEntity>>
  fun setPageSize(size: Int): Unit
  fun setSortOrder(order: Int): Unit
  fun updatePost(postId: String, count: Int?, position: Int): Unit
}
