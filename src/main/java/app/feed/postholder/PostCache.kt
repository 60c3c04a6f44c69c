/*
 * Keeps up to 200 posts in memory keyed by id, dropping the least recently used; null posts are
 * ignored.
 */
package app.feed.postholder

import android.util.LruCache
import app.poll.model.Post2

class PostCache() {
    //LruCache value are not nullable
    private val cache: LruCache<String, Post2> = LruCache(200)

    fun putPost(post: Post2?) {
        post?.let { cache.put(it.id, it) }
    }

    fun getPost(id: String): Post2? = cache[id]

    fun put(post: Post2?) = putPost(post)
}
