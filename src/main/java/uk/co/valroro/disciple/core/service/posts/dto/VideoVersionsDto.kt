/*
 * The low, medium and high qualities of one video, each read by Gson under its own key.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

class VideoVersionsDto(
        @SerializedName("low_quality") val lowQuality: VideoVersionDto,
        @SerializedName("medium_quality") val mediumQuality: VideoVersionDto,
        @SerializedName("high_quality") val highQuality: VideoVersionDto
)
