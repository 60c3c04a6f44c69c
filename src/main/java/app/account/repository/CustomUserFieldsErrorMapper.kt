/*
 * Turns a throwable from the custom-fields request into a Failure holding the converted
 * BasicError, letting onErrorReturn emit it as a value.
 */
package app.account.repository

import app.kernel.BasicErrors
import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto

object CustomUserFieldsErrorMapper : Function<Throwable, Either<BasicError, CustomUserFieldsDto>> {
    override fun apply(t: Throwable): Either<BasicError, CustomUserFieldsDto> {
        return Either.Failure(BasicErrors.ErrorConverter(t))
    }
}
