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
    /**
     * The link to open: fullLinkUrl, empty when the attachment has none.
     */
    fun url(): String = fullLinkUrl ?: ""

    /**
     * The page's url, or the link as written when the page has none, with http:// added when it
     * names no scheme (a mailto: or tel: link stays as written).
     */
    val fullLinkUrl: String?
        get() = (url ?: canonicalUrl)?.let { if (it.contains("://") || it.startsWith("mailto:") || it.startsWith("tel:")) it else "http://$it" }
}
