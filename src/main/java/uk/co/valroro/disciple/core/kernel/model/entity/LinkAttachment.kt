package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * A link found in a post or comment, with the Open Graph data of the page it points to.
 * canonicalUrl is the link as written; url is the page's own.
 */
data class LinkAttachment(
        val canonicalUrl: String?,
        val url: String?,
        val type: String?,
        val imageUrl: String?,
        val title: String?,
        val siteName: String?,
        val description: String?
) {
    fun url(): String? = url
}
