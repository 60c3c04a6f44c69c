/*
 * Declares Retrofit POST endpoints for changing the account's display name and email; create
 * builds the implementation from a supplied Retrofit.
 */
package uk.co.valroro.disciple.backend.service.settings

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto

interface SettingsServiceRetrofit {
    /**
     * Wrapping the body in Response gives the caller the status code and headers, not just the
     * decoded DTO.
     */
    @POST("/api/v2/account/display_name")
    fun changeDisplayName(@Body request: ChangeDisplayNameRequestDto): Observable<Response<ChangeDisplayNameResponseDto>>

    /**
     * Only the decoded body is returned here, so status and headers stay hidden from callers.
     */
    @POST("/api/v2/account/email")
    fun changeDisplayEmail(@Body request: ChangeDisplayEmailRequestDto): Observable<ChangeEmailResponseDto>

    companion object {
        fun create(retrofit: Retrofit): SettingsServiceRetrofit {
            return retrofit.create(SettingsServiceRetrofit::class.java)
        }
    }

}
