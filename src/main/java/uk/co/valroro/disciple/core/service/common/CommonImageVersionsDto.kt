package uk.co.valroro.disciple.core.service.common

import com.google.gson.annotations.SerializedName

/**
 * An image with its sizes, keyed by version name (e.g. "height_160"). The map keeps the order the
 * JSON gives.
 */
class CommonImageVersionsDto(
        @SerializedName("id") val id: Long,
        @SerializedName("versions") val versions: Map<String, CommonImageVersionDto>
)
