/*
 * Lifts CustomFieldListMapper over an Either: a Success of the DTO becomes a Success of converted
 * fields, and a Failure is left as it is.
 */
package app.account.repository

import app.kernel.Either
import app.kernel.flatMap
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto

object CustomUserFieldsMapper : Function<Either<BasicError, CustomUserFieldsDto>, Either<BasicError, ArrayList<CustomUserField>>> {

    override fun apply(viewModels: Either<BasicError, CustomUserFieldsDto>): Either<BasicError, ArrayList<CustomUserField>> {
        return viewModels.flatMap(CustomFieldListMapper)
    }

}
