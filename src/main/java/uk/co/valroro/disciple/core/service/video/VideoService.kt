package uk.co.valroro.disciple.core.service.video

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.video.dto.VideoAdResponseDto

/**
 * The video endpoints of the backend. A failed request arrives as a BasicError value.
 */
interface VideoService {

    fun getAdVideoUrl(videoId: Long): Observable<Either<BasicError, VideoAdResponseDto>>

    /**
     * The url of the playable file, which the server gives as the target of a redirect.
     */
    fun getVideoUrl(videoId: Long): Observable<Either<BasicError, String>>
}
