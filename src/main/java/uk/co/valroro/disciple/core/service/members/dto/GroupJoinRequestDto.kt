package uk.co.valroro.disciple.core.service.members.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto

/**
 * The answer to joining a group: a public group is joined at once and comes back as
 * groupMembership; a private one gets a pending groupMembershipRequest instead.
 */
class GroupJoinRequestDto(
        @SerializedName("group_membership_request") val groupMembershipRequest: GroupMembershipRequestDto?,
        @SerializedName("group_membership") val groupMembership: GroupDto?
)
