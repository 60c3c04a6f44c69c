/*
 * Switches a post on in place; EnableMapper applies it to successful results.
 */
package app.posts.interactions

import app.poll.model.Post2 as Post

internal object EnableAction : (Post) -> Unit {  //Action
    override fun invoke(it: Post) {
        it.setEnabled(true)
    }
}
