package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

/**
 * A gif attached to a post, in all its renditions.
 */
class WallGif(val id: String, val versions: ImageVersions) {

    fun toCore(): ImageFromApi = ImageFromApi(id, versions.toCore())

    companion object {
        fun fromCore(gif: ImageFromApi): WallGif = WallGif(gif.id, ImageVersions.fromCore(gif.versions))
    }
}
