/*
 * Wraps the Retrofit video calls so that each returned Observable emits an Either instead of
 * failing. Successful responses pass unchanged through mapper singletons into Either.Success.
 * Errors are turned into a final Either.Failure carrying code -1. The video URL call also treats
 * an HTTP 302 as a success, taking the URL from the redirect.
 */
package app.video.service

import io.reactivex.Observable
import io.reactivex.functions.Function
import retrofit2.adapter.rxjava2.HttpException
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.backend.service.video.VideoServiceRetrofit
import uk.co.valroro.disciple.core.service.video.VideoService
import u.a.b.l.d.c.video.VideoAdApi
import uk.co.valroro.disciple.core.service.video.dto.VideoAdResponseDto
import java.net.HttpURLConnection

class VideoServiceImpl(private val retrofit: VideoServiceRetrofit) : VideoService, VideoAdApi {

    /**
     * The private constructor and companion instance give one shared mapper with no state; it
     * wraps each emitted DTO unchanged as Success.
     */
    class AdResponseMapper private constructor() : Function<VideoAdResponseDto, Either<BasicError, VideoAdResponseDto>> {
        override fun apply(it: VideoAdResponseDto): Either<BasicError, VideoAdResponseDto> {
            return Either.Success(it)
        }

        companion object {
            val instance = AdResponseMapper()
        }
    }

    class AdErrorMapper private constructor() : Function<Throwable, Either<BasicError, VideoAdResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, VideoAdResponseDto> {
            // Any error becomes code -1, with an empty message when the throwable has none; the
            // throwable itself is kept inside the BasicError.
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }

        companion object {
            val instance = AdErrorMapper()
        }
    }

    class VideoUrlResponseMapper private constructor() : Function<String, Either<BasicError, String>> {
        override fun apply(it: String): Either<BasicError, String> {
            return Either.Success(it)
        }

        companion object {
            val instance = VideoUrlResponseMapper()
        }
    }

    class VideoUrlErrorMapper private constructor() : Function<Throwable, Either<BasicError, String>> {
        override fun apply(it: Throwable): Either<BasicError, String> {
            // a redirect carries the actual video url in its Location header
            if (it is HttpException && it.code() == HttpURLConnection.HTTP_MOVED_TEMP) {
                // If the response or its Location header is missing, the result is still Success,
                // holding an empty string rather than a Failure.
                return Either.Success(it.response()?.headers()?.get("Location") ?: "")
            }

            // Any other error, including HTTP codes other than 302, becomes Failure with code -1.
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }

        companion object {
            val instance = VideoUrlErrorMapper()
        }
    }

    override fun getAdVideoUrl(videoId: Long): Observable<Either<BasicError, VideoAdResponseDto>> {
        // onErrorReturn turns an upstream error into one last Either item followed by completion,
        // so subscribers never receive onError from this stream.
        return retrofit.getVideoAdUrl(videoId)
                .map(AdResponseMapper.instance)
                .onErrorReturn(AdErrorMapper.instance)
    }

    override fun getVideoUrl(videoId: Long): Observable<Either<BasicError, String>> {
        return retrofit.getVideoUrl(videoId)
                .map(VideoUrlResponseMapper.instance)
                .onErrorReturn(VideoUrlErrorMapper.instance)
    }

    // VideoAdApi's name for getAdVideoUrl; getVideoUrl serves both interfaces.
    override fun getVideoAd(id: Long) = getAdVideoUrl(id)
}
