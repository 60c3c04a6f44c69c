package uk.co.valroro.disciple.core.repository.video.model.entity

import android.net.Uri
import uk.co.valroro.disciple.core.repository.video.model.value.VideoFormat

/**
 * Something the player can play: where it is and in which format.
 */
abstract class Video {
    abstract val uri: Uri
    abstract val videoFormat: VideoFormat
}
