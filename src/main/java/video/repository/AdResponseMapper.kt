/*
 * Adapts an RxJava mapping step so that an Either holding the ad-response DTO becomes an Either
 * holding an AdVideo, with AdResponseToAdVideo passed to mapValue.
 */
package video.repository

import app.kernel.Either
import app.network.error.BasicError
import app.kernel.mapValue
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.repository.video.model.entity.AdVideo
import uk.co.valroro.disciple.core.service.video.dto.VideoAdResponseDto

object AdResponseMapper: Function<Either<BasicError, VideoAdResponseDto>, Either<BasicError, AdVideo>> {
    override fun apply(it: Either<BasicError, VideoAdResponseDto>): Either<BasicError, AdVideo> =
            it.mapValue(AdResponseToAdVideo)
}
