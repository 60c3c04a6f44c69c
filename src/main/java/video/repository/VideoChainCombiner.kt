/*
 * Merges the video result and the ad result that loadVideos zips together into one Either of
 * VideoChain.
 */
package video.repository

import app.kernel.Either
import app.kernel.Either.Failure
import app.kernel.Either.Success
import app.network.error.BasicError
import app.kernel.failureValue
import app.kernel.successValue
import io.reactivex.functions.BiFunction
import uk.co.valroro.disciple.core.repository.video.model.entity.Video
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain

object VideoChainCombiner : BiFunction<Either<BasicError, Video>, Either<BasicError, Video>, Either<BasicError, VideoChain>> {

    override fun apply(arg1: Either<BasicError, Video>, arg2: Either<BasicError, Video>):
            Either<BasicError, VideoChain> {

        // arg1 is checked first, so when both fail only the video's error is kept: a video
        // Failure(a) with an ad Failure(b) gives Failure(a). When both succeed, the chain holds
        // the ad and then the video.
        return when {
            arg1.isFailure -> Failure(arg1.failureValue!!)
            arg2.isFailure -> Failure(arg2.failureValue!!)
            // The ad (arg2) is placed before the video (arg1)
            else -> Success(VideoChain(arg2.successValue, arg1.successValue))
        }
    }
}
