/*
 * Converts each custom field DTO with AccountConverter and wraps the list in a Success, so this
 * mapper never yields a Failure.
 */
package app.account.repository

import app.account.converter.AccountConverter
import app.kernel.Either
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto

object CustomFieldListMapper : (CustomUserFieldsDto) -> Either.Success<ArrayList<CustomUserField>> {
    override fun invoke(viewModels: CustomUserFieldsDto): Either.Success<ArrayList<CustomUserField>> {
        val customUserField = viewModels.customUserFields.map { AccountConverter.convertCustomField(it) }
        // An empty input list gives Success of an empty ArrayList.
        val customUserFields = ArrayList(customUserField)
        return Either.Success(customUserFields)
    }
}
