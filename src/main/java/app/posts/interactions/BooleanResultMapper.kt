/*
 * Turns a notification-block response into its boolean flag by passing it through flatMap to
 * ToBooleanValue; a failure keeps its BasicError.
 */
package app.posts.interactions

import app.kernel.Either
import app.kernel.flatMap
import app.network.error.BasicError
import app.poll.model.NotificationBlockResponseDto
import io.reactivex.functions.Function

internal object BooleanResultMapper : Function<Either<BasicError, NotificationBlockResponseDto>, Either<BasicError, Boolean>> {
    override fun apply(it: Either<BasicError, NotificationBlockResponseDto>): Either<BasicError, Boolean> {
        return it.flatMap(ToBooleanValue)
    }
}
