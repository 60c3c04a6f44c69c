package app.ui

import android.widget.EditText
import android.widget.LinearLayout
import uk.co.valroro.model.ExternalLink
import uk.co.valroro.ui.PreviewCardLoader

/**
 * The link preview of a new post: the card of the first link typed into the post's text, shown
 * under it. The post carries the link of the card shown.
 */
class WallPostFormatter : PreviewCardLoader() {

    /**
     * The link of a preview card.
     */
    class LinkPreview(val externalLink: ExternalLink)

    fun attach(container: LinearLayout) {
        setPreviewContainer(container)
    }

    fun attach(editText: EditText) {
        listenTo(editText)
    }

    /**
     * The preview shown, or null without a card.
     */
    fun getLinkPreview(): LinkPreview? = previewCardData()?.let { LinkPreview(it) }
}
