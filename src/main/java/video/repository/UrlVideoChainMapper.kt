/*
 * RxJava mapping step that passes an Either of UrlVideo through mapValue with VideoChainWrapper,
 * which gives a one-video chain for the no-ad path of loadVideos.
 */
package video.repository

import app.kernel.Either
import app.network.error.BasicError
import app.kernel.mapValue
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain

object UrlVideoChainMapper : Function<Either<BasicError, UrlVideo>, Either<BasicError, VideoChain>>{
    override fun apply(it: Either<BasicError, UrlVideo>): Either<BasicError, VideoChain> =
            it.mapValue(VideoChainWrapper)

}
