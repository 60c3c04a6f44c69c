/*
 * Declares the account-settings changes the app can ask for. changeEmail emits either a BasicError
 * or the outcome, which says whether the new address still needs confirming.
 */
package uk.co.app.platform.core.repository.settings

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.app.platform.core.repository.settings.model.value.ChangeEmailRequest
import uk.co.app.platform.core.repository.settings.model.value.SettingsChangeResponse

/**
 * Changes to the account's settings.
 */
interface SettingsRepository {

    fun changeEmail(request: ChangeEmailRequest): Observable<Either<BasicError, SettingsChangeResponse>>
}
