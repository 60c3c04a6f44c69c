/*
 * Turns any exception from the send-friend-request call into a Failure holding a BasicError, so
 * the send stream continues to its result mapper.
 */
package app.friendrequests.impl

import app.kernel.Either
import app.kernel.ErrorConverter
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto

internal object SendRequestErrorMapper : Function<Throwable, Either<BasicError, RequestResponseDto>> {
    override fun apply(exception: Throwable): Either<BasicError, RequestResponseDto> {
        return Either.Failure(ErrorConverter.convert(exception))
    }
}
