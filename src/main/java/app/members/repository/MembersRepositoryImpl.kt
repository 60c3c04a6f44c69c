/*
 * Serves group membership data by wrapping MembersService calls in RxJava and keeping, per group
 * key, an EndlessListManager of members and one of pending join requests. One-off calls such as
 * getGroup and joinGroup return Observables that convert service DTOs with MembersConverter on the
 * io scheduler. The load, accept and decline methods subscribe internally and push their results
 * into the cached managers, which callers watch through groupMembers. Both maps are filled lazily
 * under the instance lock and emptied per group only by unregister.
 */
package app.members.repository

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import app.kernel.Either
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl
import app.kernel.map
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import app.network.error.BasicError
import app.kernel.valueOrNull
import app.members.converter.MembersConverter
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import uk.co.valroro.disciple.core.repository.members.model.entity.Participant2
import uk.co.valroro.disciple.core.service.common.MetaPaginationDto
import uk.co.valroro.disciple.core.service.members.MembersService
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto

/**
 * The Disposables returned by the internal subscribe calls are not kept, and this annotation
 * silences the lint check about unused results.
 */
@SuppressLint("CheckResult")
class MembersRepositoryImpl(private val membersService: MembersService) : MembersRepository {

  /**
   * Keyed by group key; an entry is created on first access by memberRequestList and removed only
   * by unregister.
   */
  private val membersRequestsMap: MutableMap<String, EndlessListManager<GroupMembershipRequest>> = mutableMapOf()
  /**
   * Keyed by group key; an entry is created on first access by groupMemberList and removed only by
   * unregister, so loads, pages and edits for one group share one manager.
   */
  private val groupsMembersMap: MutableMap<String, EndlessListManager<Participant2>> = mutableMapOf()

  /**
   * Each emitted result goes through the app's Either map, whose block wraps the converted group
   * in Either.Right.
   */
  override fun getGroup(groupKey: String): Observable<Either<BasicError, Group>> {
    return membersService.getGroup(groupKey)
        .subscribeOn(Schedulers.io())
        .map { it.map { Either.Right(MembersConverter.toGroup(it.group)) } }
  }

  override fun joinGroup(groupKey: String?, body: Any): Observable<Either<BasicError, Group>> {
    return membersService.joinGroup(groupKey, body)
        .subscribeOn(Schedulers.io())
        .map {
          it.map { groupJoinRequest ->
            // The group comes from the pending membership request, or else from the membership itself
            val group = groupJoinRequest.groupMembershipRequest?.group ?: groupJoinRequest.groupMembership
            // If the response carries neither a request group nor a membership, the !! throws
            // inside the Rx map and the subscriber receives onError.
            Either.Right(MembersConverter.toGroup(group!!))
          }
        }
  }

  override fun cancelMembershipRequest(groupKey: String?): Observable<Either<BasicError, Any>> {
    return membersService.cancelMembershipRequest(groupKey).subscribeOn(Schedulers.io())
  }

  override fun leaveGroup(groupKey: String?): Observable<Either<BasicError, Any>> {
    return membersService.leaveGroup(groupKey).subscribeOn(Schedulers.io())
  }

  /**
   * combineLatest emits only once both service calls have emitted, then again on each later
   * emission from either one.
   */
  override fun groupMembersAndRequests(groupKey: String): Observable<EndlessList<MemberListEntry>> {
    return Observable.combineLatest(membersService.getGroupMembershipRequests(groupKey), membersService.getMembers(groupKey),
        BiFunction { requests: Either<BasicError, GroupMembershipRequestResponseDto>, members: Either<BasicError, GetMembersResponseDto> ->
          val memberRequestsResponse = requests.valueOrNull()
              ?: GroupMembershipRequestResponseDto(emptyList(), MetaPaginationDto())
          // A failed side is replaced by an empty response, so the other section still shows; both
          // failing gives an empty Loaded list.
          val participantResponse = members.valueOrNull()
              ?: GetMembersResponseDto(emptyList(), MetaPaginationDto())

          val memberRequests = memberRequestsResponse.groupMembershipRequests
              .map { MembersConverter.toGroupMembershipRequest(it) }
              .map { MemberListEntry.MemberRequest(it) }

          val participants = participantResponse.users
              .map { MembersConverter.toParticipant(it) }
              .map { MemberListEntry.Member(it) }

          // Requests first, then members, each section with its own header
          val merged = mutableListOf<MemberListEntry>()
          // Example: two requests and no members give [RequestHeader, request1, request2] with no
          // MembersHeader.
          if (memberRequests.isNotEmpty()) {
            merged.add(MemberListEntry.RequestHeader())
            merged.addAll(memberRequests)
          }

          if (participants.isNotEmpty()) {
            merged.add(MemberListEntry.MembersHeader())
            merged.addAll(participants)
          }
          EndlessList.Loaded(merged)
        })
  }

  private fun groupMemberList(groupKey: String): EndlessListManager<Participant2> {
    // Locking on the instance makes concurrent io-thread callers share one manager per group;
    // memberRequestList, removeMember and unregister take the same lock.
    synchronized(this) {
      if (!groupsMembersMap.containsKey(groupKey)) {
        groupsMembersMap[groupKey] = EndlessListManagerImpl()
      }

      return groupsMembersMap[groupKey]!!
    }
  }

  override fun groupMembers(groupKey: String): Observable<EndlessList<Participant2>> {
    return groupMemberList(groupKey).observe()
  }

  /**
   * Replaces the group's members with the first page through setPage and stores meta.next for
   * loadMoreMembers; a service error is passed on with its code, and a thrown error is reported
   * with code -1.
   */
  override fun loadMembers(groupKey: String) {
    val endlessList: EndlessListManager<Participant2> = groupMemberList(groupKey)

    membersService.getMembers(groupKey).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        .subscribe(
            { membersResponse ->
              membersResponse.apply({
                endlessList.error(it.code, it.message)
              }, {
                endlessList.setPage(it.users.map { MembersConverter.toParticipant(it) }, it.meta.next)
              })
            },
            {
              endlessList.error(-1, it.localizedMessage, it)
            }
        )
  }

  override fun acceptRequest(groupId: String, element: MemberListEntry) {
    if (element is MemberListEntry.MemberRequest) {

      // Non-request entries are ignored; the service is called with the requesting user's id as a
      // Long.
      membersService.approveMembershipRequest(groupId, element.groupMembershipRequest.user.id.toLong())
          .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
          .subscribe({ approveResponse ->
            approveResponse.apply({
              // On a service error only the stack trace is printed, and both lists stay unchanged.
              it.throwable?.printStackTrace()
            }, {
              // The accepted user moves from the requests to the members list
              removeRequest(groupId, element)?.run {
                // The request's user is appended to the members list only if the request was still
                // in the requests list.
                groupMemberList(groupId).add(user)
              }
              fetchMoreRequestsIfRequired(groupId)
            })
          })
    }
  }

  override fun declineRequest(groupId: String, element: MemberListEntry) {
    if (element is MemberListEntry.MemberRequest) {
      membersService.declineMembershipRequest(groupId, element.groupMembershipRequest.user.id.toLong())
          .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
          .subscribe { declineResponse ->
            declineResponse.apply({
              it.throwable?.printStackTrace()
            }, {
              // A declined request is only dropped; nothing is added to the members list.
              removeRequest(groupId, element)
              fetchMoreRequestsIfRequired(groupId)
            })
          }
    }
  }

  override fun loadMoreMembers(groupId: String) {
    val endlessList = groupMemberList(groupId)
    // A null next page means the members list is complete, so nothing is loaded and no loading
    // state is emitted.
    val next = endlessList.nextPage ?: return

    endlessList.loading()
    membersService.getNextMembers(next)
        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({ moreResponse ->
          moreResponse.apply({
            endlessList.error(it.code, it.message)
          }, {
            // addPage appends to the existing items, unlike the setPage used by loadMembers.
            endlessList.addPage(it.users.map { MembersConverter.toParticipant(it) }, it.meta.next)
          })
        }, { endlessList.error(-1, it.localizedMessage, it) })
  }

  // Loads the next page of requests only when no requests are left in the list
  private fun fetchMoreRequestsIfRequired(groupId: String) {
    val endlessList: EndlessListManager<GroupMembershipRequest> = memberRequestList(groupId)

    // Before the subject has emitted, its value is null and the list counts as empty. Example:
    // accepting the only remaining request empties the list, so the next page is fetched if one
    // exists.
    if (endlessList.subject.value?.items?.isNotEmpty() == true) {
      return
    }

    val next = endlessList.nextPage ?: return

    endlessList.loading()
    membersService
        .getNextGroupMembershipPage(next)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
            { moreResponse ->
              moreResponse.apply({
                endlessList.error(it.code, it.message)
              }, {
                // Requests responses carry their next-page link in metaPagination rather than
                // meta.
                endlessList.addPage(it.groupMembershipRequests.map { MembersConverter.toGroupMembershipRequest(it) }, it.metaPagination.next)
              })
            }, {
          endlessList.error(-1, it.localizedMessage, it)
        }
        )
  }

  private fun memberRequestList(groupKey: String): EndlessListManager<GroupMembershipRequest> {
    synchronized(this) {
      if (!membersRequestsMap.containsKey(groupKey)) {
        membersRequestsMap[groupKey] = EndlessListManagerImpl()
      }
      return membersRequestsMap[groupKey]!!
    }
  }

  /**
   * The id is used as the group key.
   */
  override fun getMember(id: String): Observable<EndlessList<MemberListEntry>> = groupMembersAndRequests(id)

  /**
   * The userId is passed on as the group key of the members list.
   */
  override fun getParticipant(userId: String): Observable<EndlessList<Participant2>> = groupMembers(userId)

  /**
   * A member goes to the group's members list and a request to its requests list; headers are not
   * stored.
   */
  override fun addMember(id: String, entry: MemberListEntry) {
    when (entry) {
      is MemberListEntry.Member -> groupMemberList(id).add(entry.participant2)
      is MemberListEntry.MemberRequest -> memberRequestList(id).add(entry.groupMembershipRequest)
      else -> Unit
    }
  }

  /**
   * Replaces the stored member or request with the entry's id; an entry not in the lists is ignored.
   */
  override fun updateMember(id: String, entry: MemberListEntry) {
    when (entry) {
      is MemberListEntry.Member -> groupMemberList(id).run {
        // Matches on id and keeps list order; when no item matches, the same content is assigned
        // back.
        items = items.map { if (it.id == entry.id) entry.participant2 else it }
      }
      is MemberListEntry.MemberRequest -> memberRequestList(id).run {
        items = items.map { if (it.id == entry.id) entry.groupMembershipRequest else it }
      }
      else -> Unit
    }
  }

  /**
   * Takes the member with this id out of every group's members list.
   */
  override fun removeMember(id: String) {
    // The managers are copied under the lock, and filtering and reassignment happen after it is
    // released, so a group unregistered meanwhile can still be changed.
    synchronized(this) { groupsMembersMap.values.toList() }
        .filter { list -> list.items.any { it.id == id } }
        .forEach { list -> list.items = list.items.filter { it.id != id } }
  }

  /**
   * Forgets the members and requests kept for the group, so the next use starts from empty lists.
   */
  override fun unregister(id: String) {
    synchronized(this) {
      // The next groupMemberList or memberRequestList call for this group creates a fresh, empty
      // manager.
      groupsMembersMap.remove(id)
      membersRequestsMap.remove(id)
    }
  }

  private fun removeRequest(groupId: String, element: MemberListEntry): GroupMembershipRequest? {
    // Reads the subject's last emitted items, falling back to an empty list before the first
    // emission.
    val requests = (memberRequestList(groupId).subject.value?.items?.toMutableList() ?: mutableListOf())
    // Only the first entry with a matching id is removed.
    val removed = requests.firstOrNull { it.id == element.id }
    removed?.run {
      requests.remove(removed)
    }
    // Items are reassigned even when nothing matched, and the removed request, or null, is
    // returned to the caller.
    memberRequestList(groupId).items = requests
    return removed
  }

}
