/*
 * Lifts each PollVoteResponseDto from voteOnPoll into Either.Success, passing it through with no
 * checks on its fields.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto

object VoteOnPollSuccessMapper : Function<PollVoteResponseDto, Either<BasicError, PollVoteResponseDto>> {
    override fun apply(it: PollVoteResponseDto): Either<BasicError, PollVoteResponseDto> = Either.Success(it)
}
