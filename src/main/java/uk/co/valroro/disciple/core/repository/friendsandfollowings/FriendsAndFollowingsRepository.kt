package uk.co.valroro.disciple.core.repository.friendsandfollowings

import app.friends.list2.FriendsListType
import app.kernel.model.entity.Friend
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.list.EndlessList

/**
 * A user's friends, followers and followed users, as the DI module hands them to the friends
 * screens.
 */
interface FriendsAndFollowingsRepository {

    /**
     * The user's list of that type, page by page.
     */
    fun list(userId: Long, type: FriendsListType): Observable<EndlessList<Friend>>

    /**
     * Loads the list from its first page.
     */
    fun load(userId: Long, type: FriendsListType)

    /**
     * Loads the page after the last one loaded, if there is one.
     */
    fun loadMore(userId: Long, type: FriendsListType)
}
