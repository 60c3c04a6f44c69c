/*
 * Share link data; the url, post id and code are each optional.
 */
package app.poll.model

data class ShareLink(
        val url: String?,
        val postId: Long?,
        val code: String?
)
