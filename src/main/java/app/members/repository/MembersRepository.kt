/*
 * Declares the contract for group and member data. Single-group lookups and the join, leave and
 * cancel actions return Observables of Either, with BasicError on the left. Member and participant
 * lists are exposed as Observables of EndlessList. The remaining methods return nothing to the
 * caller.
 */
package app.members.repository

import app.kernel.Either
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import uk.co.valroro.disciple.core.repository.members.model.entity.Participant2

interface MembersRepository {
    fun getGroup(id: String): Observable<Either<BasicError, Group>>
    fun getMember(id: String): Observable<EndlessList<MemberListEntry>>
    fun addMember(id: String, entry: MemberListEntry)
    fun updateMember(id: String, entry: MemberListEntry)
    fun removeMember(id: String)
    fun getParticipant(userId: String): Observable<EndlessList<Participant2>>
    /**
     * The id is nullable and membershipType is untyped, so implementations must decide what to do
     * with a null id or an unexpected type.
     */
    fun joinGroup(id: String?, membershipType: Any): Observable<Either<BasicError, Group>>
    fun leaveGroup(id: String?): Observable<Either<BasicError, Any>>
    fun cancelMembershipRequest(id: String?): Observable<Either<BasicError, Any>>
    fun unregister(id: String)
    fun groupMembersAndRequests(groupKey: String): Observable<EndlessList<MemberListEntry>>
    fun groupMembers(groupKey: String): Observable<EndlessList<Participant2>>
    /**
     * loadMembers takes a group key, while loadMoreMembers takes a group id.
     */
    fun loadMembers(groupKey: String)
    fun loadMoreMembers(groupId: String)
    fun acceptRequest(groupId: String, element: MemberListEntry)
    fun declineRequest(groupId: String, element: MemberListEntry)
}
