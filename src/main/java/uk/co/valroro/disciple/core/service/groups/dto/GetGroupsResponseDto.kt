package uk.co.valroro.disciple.core.service.groups.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

/**
 * The groups of the signed-in user; meta.next is the url of the following page.
 */
class GetGroupsResponseDto(
        @SerializedName("groups") val groups: List<GroupDto>,
        @SerializedName("meta") val meta: MetaPaginationDto?
)
