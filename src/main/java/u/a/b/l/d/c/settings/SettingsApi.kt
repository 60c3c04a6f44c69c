/*
 * Contract for changing the account's display name and display email. Each call returns an
 * Observable that emits either a BasicError or the matching response DTO.
 */
package u.a.b.l.d.c.settings

import io.reactivex.Observable
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto

interface SettingsApi {

    fun changeDisplayName(request: ChangeDisplayNameRequestDto): Observable<Either<BasicError, ChangeDisplayNameResponseDto>>

    fun changeDisplayEmail(request: ChangeDisplayEmailRequestDto): Observable<Either<BasicError, ChangeEmailResponseDto>>
}
