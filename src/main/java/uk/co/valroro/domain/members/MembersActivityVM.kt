/*
 * Builds the rows of a group's members screen from two sources: membership requests read once per
 * refresh and the repository's paged member list, merged by publish into one EndlessList whose
 * state follows the members' state. Row actions run repository or API calls on io and, on success,
 * patch the local copy of the member so the screen changes without a reload. All writes to
 * members, requests and the LiveData happen on the main thread through observeOn. onCleared ends
 * every subscription in the bag.
 */
package uk.co.valroro.domain.members

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.friendrequests2.FriendRequestsApi
import app.members.repository.MembersRepository
import app.network.error.FriendRelation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import u.a.b.events.Consumable
import u.a.b.events.EventBus
import u.a.b.events.UpdateFriend
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import uk.co.valroro.disciple.core.repository.members.model.entity.Participant2
import uk.co.valroro.logging.Logger

/**
 * The members screen of a group: its pending membership requests above its members, paged, and
 * the actions on them. A request is accepted (2) or declined (3); a member is followed (0), sent
 * a friend request (1), accepted as a friend (2), unfriended (3) or blocked (4). A member whose
 * relation changes comes back on memberUpdates and is announced on the event bus. A member
 * tapped in the list arrives on the bus too and is handed on once through participantEvents.
 */
class MembersActivityVM(
    private val membersRepository: MembersRepository,
    private val friendRequestsRepository: FriendRequestsRepository,
    private val eventBus: EventBus,
    private val groupId: String
) : ViewModel() {

    /**
     * The merged rows the screen shows; apart from the initial shimmer set in init, publish is the
     * only writer.
     */
    private val memberList = MutableLiveData<EndlessList<MemberListEntry>>()
    private val participantEvents = MutableLiveData<Consumable<Participant2>>()
    /**
     * Carries a single changed member so one row can be redrawn; these changes do not republish
     * memberList, although members itself is edited so the next publish includes them.
     */
    private val memberUpdates = MutableLiveData<MemberListEntry>()

    private val bag = CompositeDisposable()
    /**
     * Held apart from the bag so that refresh can cancel an unfinished request load before
     * starting another.
     */
    private var requestsLoad: Disposable? = null

    /**
     * The request rows, headed, as the last load found them.
     */
    private var requests: List<MemberListEntry> = emptyList()
    /**
     * The latest member state from the repository, or a local edit of it after an action; it
     * starts as an empty shimmer so publish has a state before the first emission.
     */
    private var members: EndlessList<Participant2> = EndlessList.ShimmerState(emptyList())

    private val friendRequestApi: FriendRequestsApi by lazy { DiscipleApplication.appComponent.friendRequestsApiProvider.get() }

    init {
        // Shows loading before either source has emitted.
        memberList.value = EndlessList.ShimmerState(emptyList())
        // refresh and nextPage do not read member results themselves; new member states reach the
        // screen only through this subscription.
        bag.add(membersRepository.groupMembers(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                members = it
                publish()
            }, { Logger.logException(it) }))
        bag.add(eventBus.observe(Participant2::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ participantEvents.value = Consumable(it) }, { Logger.logException(it) }))
        // Runs from init, so the first requests and the first member page are requested as soon as
        // the model is created.
        refresh()
    }

    fun memberList(): LiveData<EndlessList<MemberListEntry>> = memberList

    fun participantEvents(): LiveData<Consumable<Participant2>> = participantEvents

    fun memberUpdates(): LiveData<MemberListEntry> = memberUpdates

    /**
     * Loads the requests and the first page of members again.
     */
    fun refresh() {
        // Cancels a request load still in flight so that an older answer cannot overwrite a newer
        // one.
        requestsLoad?.dispose()
        // take(1) reads a single snapshot, and only its MemberRequest items are kept, since member
        // rows come from groupMembers.
        requestsLoad = membersRepository.groupMembersAndRequests(groupId)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ entries ->
                requests = requestRows(entries.items.filterIsInstance<MemberListEntry.MemberRequest>())
                publish()
            }, { Logger.logException(it) })
        // Also added to the bag so that onCleared disposes it.
        bag.add(requestsLoad!!)
        membersRepository.loadMembers(groupId)
    }

    /**
     * Asks for the next page of members unless one is on its way.
     */
    fun nextPage() {
        // Repeated calls while a page is loading are ignored; in the shimmer, loaded or error
        // states each call reaches the repository.
        if (members is EndlessList.EndlessListLoading) return
        membersRepository.loadMoreMembers(groupId)
    }

    fun follow(entry: MemberListEntry) {
        val participant = (entry as? MemberListEntry.Member)?.participant2 ?: return
        // The call is chosen from the current followed flag and success flips that flag:
        // followed=false calls followUser and stores followed=true.
        val call = if (participant.followed) friendRequestsRepository.unfollowUser(participant.id)
        else friendRequestsRepository.followUser(participant.id)
        bag.add(call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ logFailure("follow", it.message) },
                    { updated(participant.copy(followed = !participant.followed)) })
            }, { Logger.logException(it) }))
    }

    fun sendRequest(entry: MemberListEntry) {
        val participant = (entry as? MemberListEntry.Member)?.participant2 ?: return
        // The id must parse as a Long here, or toLong throws before any request is made.
        bag.add(friendRequestsRepository.sendFriendRequest(participant.id.toLong())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ logFailure("friend request", it.toString()) },
                    { updated(participant.copy(relationship = FriendRelation.OUTGOING_FRIEND_REQUEST)) })
            }, { Logger.logException(it) }))
    }

    /**
     * For a membership request, lets the user into the group; for a member, accepts their friend
     * request.
     */
    fun acceptRequest(entry: MemberListEntry) {
        when (entry) {
            is MemberListEntry.MemberRequest -> {
                // The group call's result is not awaited; the row leaves the list at once whatever
                // the outcome.
                membersRepository.acceptRequest(groupId, entry)
                dropRequest(entry)
            }
            is MemberListEntry.Member -> {
                val participant = entry.participant2
                // Here too the id must parse as a Long; success stores the relation as FRIEND.
                bag.add(friendRequestsRepository.acceptFriendsRequest(participant.id.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        result.either({ logFailure("accept", it.message) },
                            { updated(participant.copy(relationship = FriendRelation.FRIEND)) })
                    }, { Logger.logException(it) }))
            }
            else -> Unit
        }
    }

    /**
     * For a membership request, turns it down; for a member, ends the friendship.
     */
    fun removeFriend(entry: MemberListEntry) {
        when (entry) {
            is MemberListEntry.MemberRequest -> {
                // As with acceptance, the row is removed locally without waiting for the
                // repository.
                membersRepository.declineRequest(groupId, entry)
                dropRequest(entry)
            }
            is MemberListEntry.Member -> {
                val participant = entry.participant2
                bag.add(friendRequestsRepository.unfriend(participant.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        result.either({ logFailure("unfriend", it.message) },
                            { updated(participant.copy(relationship = FriendRelation.NO_RELATION)) })
                    }, { Logger.logException(it) }))
            }
            else -> Unit
        }
    }

    /**
     * A blocked member leaves the list.
     */
    fun block(entry: MemberListEntry) {
        val participant = (entry as? MemberListEntry.Member)?.participant2 ?: return
        bag.add(friendRequestApi.blockUser(participant.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ logFailure("block", it.message) }, {
                    // Rebuilt as LoadedState whatever state members was in, so a pending loading
                    // or error state is replaced, and the blocked id is removed rather than
                    // updated.
                    members = EndlessList.LoadedState(members.items.filter { it.id != participant.id })
                    publish()
                    eventBus.post(UpdateFriend(participant.id))
                })
            }, { Logger.logException(it) }))
    }

    /**
     * Edits members without calling publish, so memberList keeps the old row until the next
     * publish, while memberUpdates carries the change to the row at once.
     */
    private fun updated(participant: Participant2) {
        members = replace(members, participant)
        memberUpdates.value = MemberListEntry.Member(participant)
        eventBus.post(UpdateFriend(participant.id))
    }

    private fun dropRequest(entry: MemberListEntry.MemberRequest) {
        // Rebuilt from the MemberRequest items only, so the old header is dropped and requestRows
        // adds it back only while requests remain; removing the last request leaves an empty list
        // with no header.
        val left = requests.filterIsInstance<MemberListEntry.MemberRequest>().filter { it.id != entry.id }
        requests = requestRows(left)
        publish()
    }

    private fun requestRows(requests: List<MemberListEntry.MemberRequest>): List<MemberListEntry> =
        if (requests.isEmpty()) emptyList() else listOf(MemberListEntry.RequestHeader()) + requests

    /**
     * The rows are the requests, then the members under their header, in the state of the
     * members' list.
     */
    private fun publish() {
        val memberRows = members.items.map { MemberListEntry.Member(it) }
        // One request and two members give RequestHeader, request, MembersHeader, member, member;
        // with no members the members header is left out.
        val rows = requests + (if (memberRows.isEmpty()) emptyList() else listOf(MemberListEntry.MembersHeader()) + memberRows)
        // A shimmer member state becomes LoadedState once there are requests, so requests show as
        // loaded while members still load; the other states keep their class, and their error,
        // with the merged rows.
        memberList.value = when (val state = members) {
            is EndlessList.ShimmerState -> if (requests.isEmpty()) EndlessList.ShimmerState(rows) else EndlessList.LoadedState(rows)
            is EndlessList.EndlessListLoading -> EndlessList.EndlessListLoading(rows)
            is EndlessList.ErrorState -> EndlessList.ErrorState(rows, state.error)
            else -> EndlessList.LoadedState(rows)
        }
    }

    private fun replace(list: EndlessList<Participant2>, participant: Participant2): EndlessList<Participant2> {
        // Swaps only the item with the matching id and keeps the list's state class and any error;
        // an id not in the list leaves the items as they were.
        val items = list.items.map { if (it.id == participant.id) participant else it }
        return when (list) {
            is EndlessList.ShimmerState -> EndlessList.ShimmerState(items)
            is EndlessList.EndlessListLoading -> EndlessList.EndlessListLoading(items)
            is EndlessList.ErrorState -> EndlessList.ErrorState(items, list.error)
            else -> EndlessList.LoadedState(items)
        }
    }

    private fun logFailure(action: String, message: String?) {
        Logger.warn("Members: $action failed: $message")
    }

    /**
     * Rebuilds Participant2 through its constructor; only relationship and followed can change,
     * and every other field is carried over as it is.
     */
    private fun Participant2.copy(
        relationship: FriendRelation = this.relationship,
        followed: Boolean = this.followed
    ) = Participant2(id, avatar, description, verified, canBeFriended, name, relationship, friendsCount, followable, followed, postsCount)

    override fun onCleared() {
        super.onCleared()
        // clear disposes every subscription in the bag, including the current request load.
        bag.clear()
    }
}
