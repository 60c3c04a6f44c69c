/*
 * Turns the service layer's group, participant and membership-request DTOs into kernel and
 * repository entities through static functions on a companion object. toGroupMembershipRequest
 * builds its result from toGroup and toParticipant, so any change to those two also changes
 * request conversion. Nullable strings are replaced before parsing: group enum fields with an
 * empty string and the friend relationship with the NO_RELATION constant's name.
 */
package app.members.converter

import app.network.error.FriendRelation
import uk.co.valroro.disciple.core.kernel.model.value.GroupLayout
import uk.co.valroro.disciple.core.kernel.model.entity.MembershipStatus as GroupMembershipStatus
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType as GroupMembershipType
import uk.co.valroro.disciple.core.kernel.model.value.UserRole as GroupUserRole
import posts.converters.PostsConverter
import uk.co.valroro.disciple.core.repository.posts.model.state.PostingPermission
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.repository.members.model.entity.Participant2
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestDto
import uk.co.valroro.disciple.core.service.members.dto.ParticipantDto

class MembersConverter {
    companion object {

        fun toGroup(groupDto: GroupDto): Group {
            // Every group built here has id "-1" and a null image, whatever the DTO holds, so only
            // key carries the group's identity across.
            val doc = Group(
                    name = groupDto.name,
                    key = groupDto.key,
                    membershipType = GroupMembershipType.fromString(groupDto.membershipType ?: ""),
                    postingPermission = PostingPermission.fromString(groupDto.postingPermission ?: ""),
                    hottestFilterEnabled = groupDto.hottestFilterEnabled,
                    membersCount = groupDto.membersCount,
                    userRole = GroupUserRole.fromString(groupDto.userRole ?: ""),
                    image = null,
                    description = groupDto.description,
                    layout = GroupLayout.fromString(groupDto.layout ?: ""),
                    id = "-1",
                    membershipStatus = GroupMembershipStatus.fromString(groupDto.membershipStatus ?: ""))
            return doc
        }

        fun toParticipant(user: ParticipantDto): Participant2 {
            // The numeric user id becomes a string, and the avatar goes through
            // PostsConverter.toImage only when present. description is always null. canBeFriended
            // comes from acceptsFriendRequests and name from displayName.
            val doc = Participant2(
                    id = user.id.toString(),
                    avatar = user.avatar?.let { PostsConverter.toImage(it) },
                    description = null,
                    verified = user.verified,
                    canBeFriended = user.acceptsFriendRequests,
                    name = user.displayName,
                    relationship = FriendRelation.fromString(user.relationship
                            ?: FriendRelation.NO_RELATION.name),
                    friendsCount = user.friendsCount,
                    followable = user.followable,
                    followed = user.followed,
                    postsCount = user.postsCount
            )
            return doc
        }

        fun toGroupMembershipRequest(groupMembershipRequestDto: GroupMembershipRequestDto): GroupMembershipRequest {
            // Both parts go through the converters above, so the group inside a request also gets
            // id "-1" and no image.
            return GroupMembershipRequest(
                    group = toGroup(groupMembershipRequestDto.group),
                    user = toParticipant(groupMembershipRequestDto.user)
            )
        }

    }
}
