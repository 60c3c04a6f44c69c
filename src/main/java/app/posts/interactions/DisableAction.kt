/*
 * Switches a post off in place; DisableMapper applies it to successful results.
 */
package app.posts.interactions

import app.poll.model.Post2 as Post

internal object DisableAction : (Post) -> Unit {  //Action
    override fun invoke(it: Post) {
        it.setEnabled(false)
    }
}
