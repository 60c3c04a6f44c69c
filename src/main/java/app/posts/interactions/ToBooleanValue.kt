/*
 * Wraps a response's postNotificationBlock flag in a success. There is no failure path, so every
 * response yields a Boolean.
 */
package app.posts.interactions

import app.kernel.Either
import app.poll.model.NotificationBlockResponseDto

internal object ToBooleanValue : (NotificationBlockResponseDto) -> Either.Success<Boolean> {
    override fun invoke(it: NotificationBlockResponseDto) = Either.Success<Boolean>(it.postNotificationBlock)
}
