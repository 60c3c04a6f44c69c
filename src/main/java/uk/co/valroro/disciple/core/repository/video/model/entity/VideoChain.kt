/*
 * Wraps the videos passed as varargs in a read-only list and iterates over them in order, using an
 * index pointer.
 */
package uk.co.valroro.disciple.core.repository.video.model.entity

class VideoChain(vararg var _videosArg: Video)
    : Iterable<Video> {

    override fun iterator(): Iterator<Video> {
        return object : Iterator<Video> {
            var ptr = 0

            override fun next(): Video = videos[ptr++]

            override fun hasNext(): Boolean = ptr < videos.size
        }
    }

    /**
     * Built once at construction, so later changes to _videosArg are not seen here.
     */
    val videos = _videosArg.toList()
}
