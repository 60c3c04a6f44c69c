/*
 * A single callback that receives preview data as a String.
 */
package app.livestream.listener

interface LiveStreamCapacitorPreviewListener {

    fun onPreviewData(data: String)

}
