package uk.co.valroro.disciple.core.repository.posts

import app.kernel.Either
import app.network.error.BasicError
import app.poll.model.Post2
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.list.EndlessList

/**
 * Wall posts. hashtagColor is the colour hashtags are drawn in.
 */
interface PostsRepository {

    fun fetchPost(postId: String, hashtagColor: Int): Observable<Either<BasicError, Post2>>

    /**
     * Loads the wall again from its first page.
     */
    fun reload(hashtagColor: Int)

    /**
     * The posts of a group's wall in the given order ("recent" or "hottest"), page by page.
     */
    fun wallPosts(wallId: String, sortType: String): Observable<EndlessList<Post2>>

    fun loadWallPosts(wallId: String, sortType: String, hashtagColor: Int)

    fun loadMoreWallPosts(wallId: String, sortType: String, hashtagColor: Int)

    /**
     * The posts a user wrote, page by page.
     */
    fun userPosts(userId: String): Observable<EndlessList<Post2>>

    fun loadUserPosts(userId: String, hashtagColor: Int)

    fun loadMoreUserPosts(userId: String, hashtagColor: Int)

    /**
     * The post a screen has changed (liked in the player, say) takes the place of the loaded copy.
     */
    fun setCurrentPost(post: Post2?)
}
