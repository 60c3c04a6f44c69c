package uk.co.valroro.disciple.core.service.members

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto

/**
 * The group and membership endpoints of the backend. Every call answers with an Either, so a
 * failed request arrives as a BasicError value.
 */
interface MembersService {

    fun getMembers(groupKey: String): Observable<Either<BasicError, GetMembersResponseDto>>

    /**
     * nextPage is the next-page url from the meta of the previous page of members.
     */
    fun getNextMembers(nextPage: String): Observable<Either<BasicError, GetMembersResponseDto>>

    fun getGroup(groupKey: String): Observable<Either<BasicError, GroupResponseDto>>

    fun joinGroup(groupKey: String?, body: Any): Observable<Either<BasicError, GroupJoinRequestDto>>

    fun leaveGroup(groupKey: String?): Observable<Either<BasicError, Any>>

    fun cancelMembershipRequest(groupKey: String?): Observable<Either<BasicError, Any>>

    fun getGroupMembershipRequests(groupKey: String?): Observable<Either<BasicError, GroupMembershipRequestResponseDto>>

    fun getNextGroupMembershipPage(nextPage: String): Observable<Either<BasicError, GroupMembershipRequestResponseDto>>

    fun approveMembershipRequest(groupKey: String, userId: Long): Observable<Either<BasicError, Boolean>>

    fun declineMembershipRequest(groupKey: String, userId: Long): Observable<Either<BasicError, Boolean>>
}
