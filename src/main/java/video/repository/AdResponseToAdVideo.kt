/*
 * Builds an AdVideo from the DTO's ad id and presigned playlist URL. A null videoAd or a null URL
 * throws NullPointerException at the non-null assertions.
 */
package video.repository

import uk.co.valroro.disciple.core.repository.video.model.entity.AdVideo
import uk.co.valroro.disciple.core.service.video.dto.VideoAdResponseDto

object AdResponseToAdVideo: (VideoAdResponseDto) -> AdVideo {
    override fun invoke(adResponse: VideoAdResponseDto): AdVideo =
        with(adResponse) { AdVideo(videoAd!!.id, videoAd!!.presignedPlaylistUrl!!) }
}
