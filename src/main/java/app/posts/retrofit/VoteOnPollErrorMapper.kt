/*
 * Converts any Throwable from voteOnPoll into Either.Failure holding a BasicError with code -1, an
 * empty message when localizedMessage is null, and the cause.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto

object VoteOnPollErrorMapper : Function<Throwable, Either<BasicError, PollVoteResponseDto>> {
    override fun apply(it: Throwable): Either<BasicError, PollVoteResponseDto> =
            Either.Failure(
                BasicError(-1, it.localizedMessage ?: "", it)
            )
}
