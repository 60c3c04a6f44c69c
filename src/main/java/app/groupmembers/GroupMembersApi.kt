package app.groupmembers

import app.network.Either
import app.network.error.BasicError
import k.b.g_2
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto

interface GroupMembersApi {
    fun getGroupMembers(groupId: String): g_2<Either<BasicError, GetMembersResponseDto>>

    /**
     * groupId is a String but userId is a Long. Success is a Boolean, as in
     * declineMembershipRequest.
     */
    fun approveMembershipRequest(
        groupId: String,
        userId: Long
    ): g_2<Either<BasicError, Boolean>>

    fun getMembershipRequest(groupId: String): g_2<Either<BasicError, GroupMembershipRequestResponseDto>>

    fun getModerators(groupId: String): g_2<Either<BasicError, GetMembersResponseDto>>

    /**
     * The success type is Any, so callers get no typed result. leaveGroup is the same.
     */
    fun cancelMembershipRequest(groupId: String): g_2<Either<BasicError, Any>>

    fun declineMembershipRequest(
        groupId: String,
        userId: Long
    ): g_2<Either<BasicError, Boolean>>

    fun getGroup(groupId: String): g_2<Either<BasicError, GroupResponseDto>>

    fun getNextGroupMembershipPage(url: String): g_2<Either<BasicError, GroupMembershipRequestResponseDto>>

    /**
     * body is nullable and untyped, and the result is a GroupJoinRequestDto.
     */
    fun joinGroup(groupId: String, body: Any?): g_2<Either<BasicError, GroupJoinRequestDto>>

    fun leaveGroup(groupId: String): g_2<Either<BasicError, Any>>

}
