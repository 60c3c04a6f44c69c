/*
 * Each Page pairs a user id and a next-page url with a BehaviorSubject of list states, so
 * subscribers always get the latest state, starting from a shimmer placeholder. load drops any
 * running call, resets the page and fetches the first page. loadMore fetches meta.next and appends
 * to what is shown. fetch turns each answer into a loaded or error state that keeps the items
 * passed to it.
 */
package app.friends.source

import app.friends.list2.FriendsListType
import app.friends.mapper.FriendConverter
import app.friends2.FriendsApi
import app.kernel.Either
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

/**
 * Keeps one paged list per FriendsListType, fetched through FriendsApi page by page via meta.next.
 * The friends/followings "offset" setters select the user whose list the no-argument calls use.
 */
class FriendsDataSourceImpl(private val friendsApi: FriendsApi) : FriendsDataSource {

    private class Page(var userId: Long = 0, var next: String? = null, var call: Disposable? = null) {
        /**
         * A BehaviorSubject replays the current state, so a screen that subscribes after loading
         * still sees the list at once.
         */
        val list: BehaviorSubject<EndlessList<Friend>> = BehaviorSubject.createDefault(EndlessList.ShimmerState(emptyList()))
    }

    private val pages = FriendsListType.values().associate { it to Page() }
    private val friendStates = PublishSubject.create<BasicError>()

    /**
     * The userId argument is not read; callers get the type's subject whichever user it was loaded
     * for.
     */
    override fun list(userId: Long, type: FriendsListType): Observable<EndlessList<Friend>> = pages.getValue(type).list

    override fun load(userId: Long, type: FriendsListType) {
        val page = pages.getValue(type)
        // Disposing the previous call keeps a late answer for the old user from landing in the
        // fresh list.
        page.call?.dispose()
        page.userId = userId
        page.next = null
        page.list.onNext(EndlessList.ShimmerState(emptyList()))
        fetch(page, emptyList(), when (type) {
            FriendsListType.FRIENDS -> friendsApi.getFriends(userId)
            FriendsListType.FOLLOWING -> friendsApi.getFollowedUsers(userId)
            FriendsListType.FOLLOWERS -> friendsApi.getFollowingUsers(userId)
        })
    }

    override fun loadMore(userId: Long, type: FriendsListType) {
        val page = pages.getValue(type)
        val next = page.next ?: return
        // Returns when another user's list is held, or while the page's call is not yet disposed,
        // so two pages are not fetched at once.
        if (page.userId != userId || page.call?.isDisposed == false) return
        val items = page.list.value?.items.orEmpty()
        page.list.onNext(EndlessList.EndlessListLoading(items))
        fetch(page, items, friendsApi.nextPage(next))
    }

    private fun fetch(page: Page, loaded: List<Friend>, call: Observable<Either<BasicError, FriendsDto>>) {
        page.call = call.subscribeOn(Schedulers.io()).subscribe({ result ->
            when (result) {
                is Either.Success -> {
                    page.next = result.value.meta?.next
                    // The new page is appended to the items passed in, and friends the converter
                    // maps to null are dropped.
                    page.list.onNext(EndlessList.LoadedState(loaded + result.value.users.mapNotNull(FriendConverter::convertFriend)))
                }
                is Either.Failure -> {
                    page.list.onNext(EndlessList.ErrorState(loaded, result.error))
                    friendStates.onNext(result.error)
                }
            }
        }, { page.list.onNext(EndlessList.ErrorState(loaded, BasicError(-1, it.localizedMessage.orEmpty(), it))) })
    }

    override fun observeFriends() = list(pages.getValue(FriendsListType.FRIENDS).userId, FriendsListType.FRIENDS)

    override fun setFriendsOffset(offset: Long) {
        pages.getValue(FriendsListType.FRIENDS).userId = offset
    }

    override fun observeFollowings() = list(pages.getValue(FriendsListType.FOLLOWING).userId, FriendsListType.FOLLOWING)

    override fun setFollowingsOffset(offset: Long) {
        pages.getValue(FriendsListType.FOLLOWING).userId = offset
    }

    override fun refreshFriends() = load(pages.getValue(FriendsListType.FRIENDS).userId, FriendsListType.FRIENDS)

    override fun loadFriendsPage(offset: Long) {
        val friends = pages.getValue(FriendsListType.FRIENDS)
        // Offset 0 reloads the first page; any other value asks for the next page of the stored
        // user, so loadFriendsPage(20) becomes loadMore.
        if (offset == 0L) refreshFriends() else loadMore(friends.userId, FriendsListType.FRIENDS)
    }

    override fun observeFriendStates(): PublishSubject<BasicError> = friendStates

    override fun observeFollowers() = list(pages.getValue(FriendsListType.FOLLOWERS).userId, FriendsListType.FOLLOWERS)

    override fun clearFriends() {
        cancelFriendsLoad()
        // Clearing next makes loadMore return early until the next load.
        pages.getValue(FriendsListType.FRIENDS).next = null
        pages.getValue(FriendsListType.FRIENDS).list.onNext(EndlessList.LoadedState(emptyList()))
    }

    override fun cancelFriendsLoad() {
        pages.getValue(FriendsListType.FRIENDS).call?.dispose()
    }
}
