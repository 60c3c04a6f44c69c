package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * A video attached to a post. checkForAd tells the player to ask for an advert before playing it.
 */
data class MediaAttachment(
        val id: Long,
        val versions: VideoVersions,
        val playlistUrl: String?,
        val checkForAd: Boolean,
        val thumbnailUrl: String?
) {
    /**
     * The size of the video, taken from its high quality version.
     */
    val dimensions: VideoVersion
        get() = versions.highQuality

    /**
     * Where the video plays from: its playlist, else its high quality version.
     */
    fun url(): String = playlistUrl ?: versions.highQuality.baseUrl

    /**
     * The image shown before the video starts.
     */
    fun previewUrl(): String? = thumbnailUrl ?: versions.highQuality.thumbnailUrl
}
