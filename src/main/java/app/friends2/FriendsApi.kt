package app.friends2

import app.network.Either
import app.network.error.BasicError
import k.b.g_2
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

interface FriendsApi {
    fun getFollowedUsers(userId: Long): g_2<Either<BasicError, FriendsDto>>

    fun getFollowingUsers(userId: Long): g_2<Either<BasicError, FriendsDto>>

    fun getFriends(userId: Long): g_2<Either<BasicError, FriendsDto>>

    /**
     * Follows a full URL and returns the same FriendsDto as the three listing calls.
     */
    fun nextPage(url: String): g_2<Either<BasicError, FriendsDto>>

}
