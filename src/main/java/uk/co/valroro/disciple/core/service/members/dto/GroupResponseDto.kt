/*
 * A single group response, with the group under the "group" key.
 */
package uk.co.valroro.disciple.core.service.members.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto

class GroupResponseDto(
        @SerializedName("group") val group: GroupDto
)
