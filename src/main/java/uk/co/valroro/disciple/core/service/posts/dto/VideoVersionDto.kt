/*
 * One quality of a video as Gson reads it: its base url, thumbnail url, width and height.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

class VideoVersionDto(
        @SerializedName("base_url") val baseUrl: String,
        @SerializedName("thumbnail_url") val thumbnailUrl: String,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int
)
