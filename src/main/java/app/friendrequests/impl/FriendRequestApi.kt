package app.friendrequests.impl

import k.b.g_2
import uk.co.app.mobile.core.common.Either
import app.network.error.BasicError
import uk.co.app.mobile.core.common.model.friend.Friend
import friendrequests.error.FriendRequestError

/**
 * Every call yields one Either per request: left holds the failure, right the returned id, slug or
 * friend.
 */
interface FriendRequestApi {
    /**
     * Accept and send return FriendRequestError so callers can tell failure reasons apart.
     */
    fun acceptFriendRequest(id: Long): g_2<Either<FriendRequestError, Long>>
    fun cancelFriendRequest(id: Long): g_2<Either<BasicError, Long>>
    fun sendFriendRequest(id: Long): g_2<Either<FriendRequestError, Friend>>
    fun followUser(userSlug: String): g_2<Either<BasicError, String>>
    fun unfollowUser(userSlug: String): g_2<Either<BasicError, String>>
    fun blockUser(userSlug: String): g_2<Either<BasicError, String>>
}
