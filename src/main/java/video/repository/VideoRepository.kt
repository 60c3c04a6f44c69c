/*
 * Builds a VideoChain directly from a URL, or loads one by id as an Observable of Either results.
 */
package video.repository

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain

interface VideoRepository {

    fun videosFromUrl(url: String?): VideoChain

    fun loadVideos(id: Long, withAd: Boolean): Observable<Either<BasicError, VideoChain>>
}
