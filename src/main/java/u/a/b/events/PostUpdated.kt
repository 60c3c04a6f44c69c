/*
 * Event value holding one post, compared by that post.
 */
package u.a.b.events

import app.poll.model.Post2

data class PostUpdated(val post: Post2)
