package uk.co.valroro.disciple.core.service.settings

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto

/**
 * The account settings endpoints of the backend. A failed request arrives as a BasicError value.
 */
interface SettingsService {

    fun changeEmail(request: ChangeDisplayEmailRequestDto): Observable<Either<BasicError, ChangeEmailResponseDto>>

    /**
     * A name the server rejects still arrives as a success, whose DTO carries the error to show.
     */
    fun changeName(request: ChangeDisplayNameRequestDto): Observable<Either<BasicError, ChangeDisplayNameResponseDto>>
}
