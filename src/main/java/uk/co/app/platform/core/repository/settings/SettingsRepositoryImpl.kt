/*
 * Implements SettingsRepository by passing the new address to SettingsService and reducing its
 * reply to whether confirmation is needed.
 */
package uk.co.app.platform.core.repository.settings

import app.kernel.Either
import app.kernel.mapValue
import app.network.error.BasicError
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uk.co.app.platform.core.repository.settings.model.value.ChangeEmailRequest
import uk.co.app.platform.core.repository.settings.model.value.SettingsChangeResponse
import uk.co.valroro.disciple.core.service.settings.SettingsService
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto

class SettingsRepositoryImpl(private val settingsService: SettingsService) : SettingsRepository {

    /**
     * Both subscribeOn and observeOn use the io scheduler, so the mapping and the subscriber's
     * callbacks run off the main thread. A caller that touches views must switch threads itself.
     * Only the success side is mapped; a BasicError passes through unchanged.
     */
    override fun changeEmail(request: ChangeEmailRequest): Observable<Either<BasicError, SettingsChangeResponse>> =
            settingsService.changeEmail(ChangeDisplayEmailRequestDto(request.email))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { either -> either.mapValue { SettingsChangeResponse(it.email.requiresConfirmation) } }
}
