/*
 * Turns any throwable from an account request into a Failure, so onErrorReturn can emit it as a
 * value instead of an error.
 */
package app.account.repository

import app.kernel.BasicErrors
import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto

object AccountErrorMapper : Function<Throwable, Either<BasicError, AccountResponseDto>> {
    override fun apply(t: Throwable): Either<BasicError, AccountResponseDto> {
        return Either.Failure(BasicErrors.ErrorConverter(t))
    }
}
