/*
 * Loads a video URL, and an ad if requested, by id from VideoAdApi on the io scheduler, then
 * builds a VideoChain from them. fetchVideo and fetchAd2 each turn a response into an Either.
 * loadVideos either zips both streams through VideoChainCombiner, which puts the ad first, or
 * wraps the video alone.
 */
package video.repository

import app.kernel.Either
import app.network.error.BasicError
import u.a.b.l.d.c.video.VideoAdApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.video.model.entity.AdVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain

class VideoRepositoryImpl(val videoService : VideoAdApi) : VideoRepository {

    override fun videosFromUrl(url: String?): VideoChain {
        // A null URL yields an empty chain. Otherwise the chain holds a single UrlVideo with id 0.
        return if (url == null) {
            VideoChain()
        } else {
            VideoChain(UrlVideo(0, url))
        }
    }

    fun fetchVideo(id: Long): Observable<Either<BasicError, UrlVideo>> =
            videoService.getVideoUrl(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(UrlVideoMapper(id))

    fun fetchAd2(id: Long): Observable<Either<BasicError, AdVideo>> =
            videoService.getVideoAd(id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(AdResponseMapper)
            .onErrorReturn(ErrorMapper)

    override fun loadVideos(id: Long, withAd: Boolean): Observable<Either<BasicError, VideoChain>> {

        val video = fetchVideo(id)

        @Suppress("WhenWithOnlyElse")
        val result = when (withAd) {
            true -> video.zipWith(fetchAd2(id), VideoChainCombiner)
            else -> video.map(UrlVideoChainMapper)
        }

        return result
    }
}
