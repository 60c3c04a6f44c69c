/*
 * Opens one repository stream per list type in init and keeps it for the view model's life; load
 * and loadMore only ask the repository, and every page or error comes back through those streams
 * into the state fields. Two sets track each type: loaded lets onResume load a type only the first
 * time, and retried lets retry ask once per failure. Single requests live in actions, which
 * onDestroy clears, while the list streams live in lists until onCleared.
 */
package uk.co.valroro.domain.friendsandfollowers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.repository.AccountRepository
import app.friends.list2.FriendsListType
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import friendrequests.error.FriendRequestError
import friendrequests.error.SendRequestError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import u.a.b.events.EventBus
import u.a.b.events.UpdateFriend
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository
import uk.co.valroro.disciple.core.repository.friendsandfollowings.FriendsAndFollowingsRepository
import uk.co.valroro.logging.Logger

/**
 * Shared by the three tabs of a user's friends screen (friends, following, followers): the three
 * lists, paged, and the friend requests sent or friendships ended from them. A user whose
 * relation changed is reported to every tab, which updates its row if it shows them, and is
 * announced on the event bus. A failed page sets networkChanged, for the screen to check the
 * connection.
 */
class FriendsPagerActivityVM(
    private val accountRepository: AccountRepository,
    private val friendsAndFollowingsRepository: FriendsAndFollowingsRepository,
    private val friendRequestsRepository: FriendRequestsRepository,
    private val eventBus: EventBus,
    private val userId: Long
) : ViewModel() {

    /**
     * Shared by all three lists: every load sets it true, and the first list of any type that is
     * neither shimmer nor loading sets it false, even while another type is still loading.
     */
    val refreshing = MutableLiveData<Boolean>()
    val networkChanged = MutableLiveData<Boolean>()
    val friendRequestError = MutableLiveData<SendRequestError>()
    val basicErrors = MutableLiveData<BasicError>()
    val friendResults = MutableLiveData<Friend>()

    val friendsState = MutableLiveData<EndlessList<Friend>>()
    /**
     * friendUpdates carries the friend a sent request returned, and userIdUpdates the id of a user
     * unfriended; the following and followers tabs get the same values through their own fields.
     */
    val friendUpdates = MutableLiveData<Friend?>()
    val userIdUpdates = MutableLiveData<Long?>()
    val addErrors = MutableLiveData<FriendRequestError?>()
    val removeErrors = MutableLiveData<FriendRequestError?>()

    val followingState = MutableLiveData<EndlessList<Friend>>()
    val followingUpdates = MutableLiveData<Friend?>()
    val followingUserIdUpdates = MutableLiveData<Long?>()
    val followingAddErrors = MutableLiveData<FriendRequestError?>()
    val followingRemoveErrors = MutableLiveData<FriendRequestError?>()

    val followersState = MutableLiveData<EndlessList<Friend>>()
    val followersUpdates = MutableLiveData<Friend?>()
    val followersUserIdUpdates = MutableLiveData<Long?>()
    val followersAddErrors = MutableLiveData<FriendRequestError?>()
    val followersRemoveErrors = MutableLiveData<FriendRequestError?>()

    /**
     * lists holds the three streams opened in init; actions holds the one-off requests.
     */
    private val lists = CompositeDisposable()
    private val actions = CompositeDisposable()
    /**
     * loaded is never emptied; retried holds the types already retried since their last load or
     * their last loaded list.
     */
    private val loaded = HashSet<FriendsListType>()
    private val retried = HashSet<FriendsListType>()

    init {
        follow(FriendsListType.FRIENDS, friendsState)
        follow(FriendsListType.FOLLOWING, followingState)
        follow(FriendsListType.FOLLOWERS, followersState)
    }

    /**
     * Loads the lists not loaded yet.
     */
    fun onResume() {
        // Only the first resume loads anything, since load adds each type to loaded; later reloads
        // go through the refresh methods.
        FriendsListType.values().filter { it !in loaded }.forEach { load(it) }
    }

    /**
     * Drops the answers of requests still on their way; the lists stay.
     */
    fun onDestroy() {
        // clear, unlike dispose, leaves actions usable, so requests made after this are still
        // followed.
        actions.clear()
    }

    fun refreshFriends() = load(FriendsListType.FRIENDS)

    fun refreshFollowing() = load(FriendsListType.FOLLOWING)

    fun refreshFollowers() = load(FriendsListType.FOLLOWERS)

    /**
     * Next pages skip load: they leave refreshing, loaded and retried as they are, and the page
     * arrives through the stream opened in init.
     */
    fun nextFriendsPage() = friendsAndFollowingsRepository.loadMore(userId, FriendsListType.FRIENDS)

    fun nextFollowingPage() = friendsAndFollowingsRepository.loadMore(userId, FriendsListType.FOLLOWING)

    fun nextFollowersPage() = friendsAndFollowingsRepository.loadMore(userId, FriendsListType.FOLLOWERS)

    /**
     * Asks again for the page that failed in each list, once per failure.
     */
    fun retry() {
        for ((type, state) in states()) {
            // retried.add returns false when the type is already there. Example: FRIENDS fails and
            // retry asks once; a second retry while it still fails does nothing; once a refresh or
            // a LoadedState removes FRIENDS, the next failure can be retried.
            if (state.value is EndlessList.ErrorState && retried.add(type)) {
                friendsAndFollowingsRepository.loadMore(userId, type)
            }
        }
    }

    /**
     * The relation of the signed-in user to the user whose lists these are.
     */
    fun loadFriendStatus(userId: Long) {
        // The parameter shadows the property userId. A left result and a thrown error both end in
        // basicErrors, the thrown one as code -1 with its message, or an empty one.
        actions.add(accountRepository.getFriendAccount(userId.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> result.either({ basicErrors.value = it }, { friendResults.value = it }) },
                { basicErrors.value = BasicError(-1, it.localizedMessage ?: "", it) }))
    }

    fun addFriend(userId: Long) {
        actions.add(friendRequestsRepository.sendFriendRequest(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ error ->
                    friendRequestError.value = error
                    // The tabs get the user's id with a BasicError of code -1 and the error's
                    // name, while friendRequestError gets the error as it came.
                    val failure = FriendRequestError(userId, BasicError(-1, error.name))
                    addErrors.value = failure
                    followingAddErrors.value = failure
                    followersAddErrors.value = failure
                }, { friend ->
                    friendUpdates.value = friend
                    followingUpdates.value = friend
                    followersUpdates.value = friend
                    // The event carries the id from the answer here, but the requested userId in
                    // removeFriend.
                    eventBus.post(UpdateFriend(friend.id))
                })
            }, { Logger.logException(it) }))
    }

    fun removeFriend(userId: Long) {
        actions.add(friendRequestsRepository.unfriend(userId.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ error ->
                    val failure = FriendRequestError(userId, error)
                    removeErrors.value = failure
                    followingRemoveErrors.value = failure
                    followersRemoveErrors.value = failure
                }, {
                    userIdUpdates.value = userId
                    followingUserIdUpdates.value = userId
                    followersUserIdUpdates.value = userId
                    eventBus.post(UpdateFriend(userId.toString()))
                })
            }, { Logger.logException(it) }))
    }

    private fun load(type: FriendsListType) {
        loaded.add(type)
        retried.remove(type)
        refreshing.value = true
        friendsAndFollowingsRepository.load(userId, type)
    }

    private fun follow(type: FriendsListType, state: MutableLiveData<EndlessList<Friend>>) {
        lists.add(friendsAndFollowingsRepository.list(userId, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                state.value = list
                // Example: a ShimmerState or EndlessListLoading leaves refreshing on; a
                // LoadedState or ErrorState of any type turns it off.
                if (list !is EndlessList.ShimmerState && list !is EndlessList.EndlessListLoading) {
                    refreshing.value = false
                }
                if (list is EndlessList.ErrorState) {
                    // networkChanged is only ever set to true in this class.
                    networkChanged.value = true
                } else if (list is EndlessList.LoadedState) {
                    retried.remove(type)
                }
            }, { Logger.logException(it) }))
    }

    private fun states() = listOf(
        FriendsListType.FRIENDS to friendsState,
        FriendsListType.FOLLOWING to followingState,
        FriendsListType.FOLLOWERS to followersState)

    override fun onCleared() {
        super.onCleared()
        // After this no list reaches the state fields.
        lists.clear()
        actions.clear()
    }
}
