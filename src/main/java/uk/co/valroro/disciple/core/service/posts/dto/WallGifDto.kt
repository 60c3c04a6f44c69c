package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

/**
 * A gif attached to a post; the app plays its animated WebP versions.
 */
class WallGifDto(
        @SerializedName("webp") val webp: CommonImageVersionsDto
)
