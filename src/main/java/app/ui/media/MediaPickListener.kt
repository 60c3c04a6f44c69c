package app.ui.media

import uk.co.valroro.giphy.GifSet

/**
 * Receives what the user picked or captured once the picker's activity result comes back.
 */
interface MediaPickListener {

    fun onMediaPicked(openableFileUrl: String)

    fun onCameraPhotoTaken()

    fun onCameraVideoRecorded()

    fun onVideoPicked(openableFileUrl: String)

    fun onGifPicked(gifSet: GifSet)
}
