/*
 * One page of posts, plus a nullable marker for the next page.
 */
package app.poll.model

data class PostsResponse(
        val posts: List<Post2>,
        val nextPage: String?
)
