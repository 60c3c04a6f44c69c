package uk.co.valroro.disciple.core.service.video.dto

import com.google.gson.annotations.SerializedName

/**
 * The advert to play before a video; videoAd is absent when there is none to play.
 */
class VideoAdResponseDto(
        @SerializedName("video_ad") val videoAd: VideoAdDto?
) {
    /**
     * presignedPlaylistUrl is a time-limited url of the advert's HLS playlist.
     */
    class VideoAdDto(
            @SerializedName("id") val id: Long,
            @SerializedName("presigned_playlist_url") val presignedPlaylistUrl: String?
    )
}
