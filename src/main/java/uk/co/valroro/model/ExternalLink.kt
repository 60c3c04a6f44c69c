package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.entity.LinkAttachment

/**
 * A link found in a post's text, with the Open Graph data of the page it points to.
 */
class ExternalLink(
        val canonicalUrl: String?,
        val url: String?,
        val type: String?,
        val imageUrl: String?,
        val title: String?,
        val siteName: String?,
        val description: String?
) {

    fun toCore(): LinkAttachment = LinkAttachment(canonicalUrl, url, type, imageUrl, title, siteName, description)

    companion object {
        fun fromCore(link: LinkAttachment): ExternalLink = ExternalLink(link.canonicalUrl, link.url, link.type,
                link.imageUrl, link.title, link.siteName, link.description)
    }
}
