/*
 * Wraps a single UrlVideo in a VideoChain that holds just that video.
 */
package video.repository

import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain

object VideoChainWrapper : (UrlVideo) -> VideoChain {
    override fun invoke(it: UrlVideo): VideoChain = VideoChain(it)
}
