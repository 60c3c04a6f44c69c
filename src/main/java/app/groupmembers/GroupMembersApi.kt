package app.groupmembers

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.members.MembersService
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto

/**
 * The group members endpoints under the names the app module uses; they are those of MembersService.
 */
interface GroupMembersApi : MembersService {
    fun getGroupMembers(groupId: String): Observable<Either<BasicError, GetMembersResponseDto>> = getMembers(groupId)

    fun getMembershipRequest(groupId: String): Observable<Either<BasicError, GroupMembershipRequestResponseDto>> =
        getGroupMembershipRequests(groupId)
}
