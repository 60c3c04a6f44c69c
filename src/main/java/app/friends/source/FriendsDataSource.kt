/*
 * Declares the friends data source. It provides friend, following and follower lists as observable
 * EndlessList pages, calls that set offsets and load, refresh, clear or cancel the friends list,
 * and a subject that carries friend errors.
 */
package app.friends.source

import io.reactivex.Observable
import rx.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import uk.co.valroro.disciple.core.repository.friendsandfollowings.FriendsAndFollowingsRepository

/**
 * The friends source the DI module hands to the friends screens as their FriendsAndFollowingsRepository.
 */
interface FriendsDataSource : FriendsAndFollowingsRepository {

    fun observeFriends(): Observable<EndlessList<Friend>>

    fun setFriendsOffset(offset: Long)

    fun observeFollowings(): Observable<EndlessList<Friend>>

    fun setFollowingsOffset(offset:Long)

    fun refreshFriends()

    fun loadFriendsPage(offset: Long)

    /**
     * Because this returns a PublishSubject, a subscriber receives only the errors emitted after
     * it subscribes.
     */
    fun observeFriendStates(): PublishSubject<BasicError>

    fun observeFollowers(): Observable<EndlessList<Friend>>

    fun clearFriends()

    fun cancelFriendsLoad()
}
