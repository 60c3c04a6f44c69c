package app.groupmembers

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto

interface GroupMembersApi {
    fun getGroupMembers(groupId: String): Observable<Either<BasicError, GetMembersResponseDto>>

    /**
     * groupId is a String but userId is a Long. Success is a Boolean, as in
     * declineMembershipRequest.
     */
    fun approveMembershipRequest(
        groupId: String,
        userId: Long
    ): Observable<Either<BasicError, Boolean>>

    fun getMembershipRequest(groupId: String): Observable<Either<BasicError, GroupMembershipRequestResponseDto>>

    fun getModerators(groupId: String): Observable<Either<BasicError, GetMembersResponseDto>>

    /**
     * The success type is Any, so callers get no typed result. leaveGroup is the same.
     */
    fun cancelMembershipRequest(groupId: String): Observable<Either<BasicError, Any>>

    fun declineMembershipRequest(
        groupId: String,
        userId: Long
    ): Observable<Either<BasicError, Boolean>>

    fun getGroup(groupId: String): Observable<Either<BasicError, GroupResponseDto>>

    fun getNextGroupMembershipPage(url: String): Observable<Either<BasicError, GroupMembershipRequestResponseDto>>

    /**
     * body is nullable and untyped, and the result is a GroupJoinRequestDto.
     */
    fun joinGroup(groupId: String, body: Any?): Observable<Either<BasicError, GroupJoinRequestDto>>

    fun leaveGroup(groupId: String): Observable<Either<BasicError, Any>>

}
