/*
 * Unwraps a successful friend response and converts its user to a Friend. Either !! throws a
 * NullPointerException when rightOrNull or convertFriend yields null, and getFriendAccount's
 * onErrorReturn turns that into a Failure.
 */
package app.account.repository

import app.account.converter.AccountConverter
import app.kernel.Either
import app.kernel.model.entity.Friend
import app.kernel.rightOrNull
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.account.dto.FriendResponseDto

object FriendAccountMapper : Function<Either<BasicError, FriendResponseDto>, Either<BasicError, Friend>> {

    override fun apply(viewModels: Either<BasicError, FriendResponseDto>): Either<BasicError, Friend> {
        val friend = viewModels.rightOrNull()!!
        val newfriend= AccountConverter.convertFriend(friend.user)!!
        return Either.Success(newfriend)
    }


}
