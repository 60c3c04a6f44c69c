package app.friends.source

import k.b.g_2
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import app.network.error.BasicError

interface FriendsDataSource {

    fun observeFriends(): g_2<EndlessList<Friend>>

    fun setFriendsOffset(offset: Long)

    fun observeFollowings(): g_2<EndlessList<Friend>>

    fun setFollowingsOffset(offset:Long)

    fun refreshFriends()

    fun loadFriendsPage(offset: Long)

    /**
     * Errors are reported on this stream, apart from the friend lists.
     */
    fun observeFriendStates(): s.o.b<BasicError>

    fun observeFollowers(): g_2<EndlessList<Friend>>

    fun clearFriends()

    fun cancelFriendsLoad()
}
