package app.poll.model

/**
 * Both fields default, so a link can exist with no url and sharing off.
 */
data class ImageLink(
        val url: String? = null,
        val shareable: Boolean = false
) {
    /**
     * An absent url reads as empty.
     */
    fun url(): String = url ?: ""

    fun isShareable(): Boolean = shareable
}
