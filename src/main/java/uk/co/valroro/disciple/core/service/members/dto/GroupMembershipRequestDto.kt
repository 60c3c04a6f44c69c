package uk.co.valroro.disciple.core.service.members.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto

/**
 * A user's pending request to join a group.
 */
class GroupMembershipRequestDto(
        @SerializedName("group") val group: GroupDto,
        @SerializedName("user") val user: ParticipantDto
)
