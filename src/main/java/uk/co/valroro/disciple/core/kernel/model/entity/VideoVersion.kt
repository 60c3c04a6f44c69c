package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * One quality of a video: where it plays from, its preview image and its pixel size.
 */
data class VideoVersion(val baseUrl: String, val thumbnailUrl: String, val width: Int, val height: Int) {

    /**
     * Width over height; 1 when the height is unknown.
     */
    val aspectRatio: Float
        get() = if (height == 0) 1f else width.toFloat() / height
}
