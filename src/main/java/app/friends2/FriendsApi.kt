/*
 * Declares friend and following lookups by numeric user id; each returns a FriendsDto inside
 * Observable of Either, and nextPage takes a url rather than a user id.
 */
package app.friends2

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

interface FriendsApi {
    fun getFollowedUsers(userId: Long): Observable<Either<BasicError, FriendsDto>>

    fun getFollowingUsers(userId: Long): Observable<Either<BasicError, FriendsDto>>

    fun getFriends(userId: Long): Observable<Either<BasicError, FriendsDto>>

    fun nextPage(url: String): Observable<Either<BasicError, FriendsDto>>

}
