/*
 * Contract for fetching a video ad and a video URL by numeric id, each emitting either a
 * BasicError or the result.
 */
package u.a.b.l.d.c.video

import io.reactivex.Observable
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.video.dto.VideoAdResponseDto

interface VideoAdApi {

    fun getVideoAd(id: Long): Observable<Either<BasicError, VideoAdResponseDto>>

    fun getVideoUrl(id: Long): Observable<Either<BasicError, String>>
}
