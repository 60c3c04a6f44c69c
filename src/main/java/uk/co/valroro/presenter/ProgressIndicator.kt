package uk.co.valroro.presenter

/**
 * A screen that shows the progress of an upload it started, e.g. of a comment's photo.
 */
interface ProgressIndicator {
    fun setVisibility(visible: Boolean)

    /**
     * progress is in percent, 0 to 100.
     */
    fun setIndicatorProgress(progress: Int)
}
