package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * checkForAd tells the player to ask for an advert before playing the video.
 */
class VideoDto(
        @SerializedName("id") val id: Long,
        @SerializedName("versions") val versions: VideoVersionsDto,
        @SerializedName("playlist_url") val playlistUrl: String?,
        @SerializedName("check_for_ad") val checkForAd: Boolean,
        @SerializedName("thumbnail_url") val thumbnailUrl: String?
)
