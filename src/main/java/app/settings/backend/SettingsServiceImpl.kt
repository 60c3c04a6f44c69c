/*
 * Serves both SettingsService and SettingsApi from one Retrofit-backed object. changeEmail wraps
 * any emitted reply as success. changeName also checks the HTTP status: a 200 yields its body, and
 * any other status has its error body parsed with Gson and mapped to a pair of localized strings
 * from context, which is still returned as a success. Only stream errors, including exceptions
 * thrown inside the map step, become a BasicError failure with code -1. The two SettingsApi names
 * simply delegate.
 */
package app.settings.backend

import android.content.Context
import com.google.gson.Gson
import io.reactivex.Observable
import uk.co.valroro.rollingstones.R
import app.kernel.Either
import app.kernel.asFailure
import app.kernel.asSuccess
import app.network.error.BasicError
import app.network.error.ErrorResponse2
import uk.co.valroro.disciple.backend.service.settings.SettingsServiceRetrofit
import uk.co.valroro.disciple.core.service.settings.SettingsService
import u.a.b.l.d.c.settings.SettingsApi
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto
import java.net.HttpURLConnection

class SettingsServiceImpl(
        val context: Context,
        val retrofit: SettingsServiceRetrofit
) : SettingsService, SettingsApi {

    companion object {

        /**
         * Error values compared against the parsed errors map in changeName.
         */
        private val nameChangeUnavailableKey = "display_name_change_unavailable"
        private val notAvailableKey = "not_available"

        /**
         * Keys looked up in the parsed errors map.
         */
        private val displayNameKey = "display_name"
        private val userKey = "user"
    }

    /**
     * The HTTP status is not inspected here, so every emitted reply counts as success.
     */
    override fun changeEmail(request: ChangeDisplayEmailRequestDto): Observable<Either<BasicError, ChangeEmailResponseDto>> {
        return retrofit.changeDisplayEmail(request).map { success ->
            success.asSuccess<BasicError, ChangeEmailResponseDto>()
        }.onErrorReturn { failure: Throwable ->
            BasicError(
                    code = -1,
                    message = failure.localizedMessage ?: "",
                    throwable = failure
            ).asFailure<BasicError, ChangeEmailResponseDto>()
        }
    }

    override fun changeName(request: ChangeDisplayNameRequestDto): Observable<Either<BasicError, ChangeDisplayNameResponseDto>> {
        return retrofit.changeDisplayName(request).map { response ->
            if (response.code() == HttpURLConnection.HTTP_OK) {
                // If a 200 reply has no body, the !! throws, and the onErrorReturn below turns
                // that into a failure.
                response.body()!!.asSuccess<BasicError, ChangeDisplayNameResponseDto>()
            } else {
                // Non-200 replies are mapped to a title/description pair for the UI
                val errorBody = response.errorBody()?.string() ?: "{}"
                // Malformed JSON makes Gson throw, which also ends up as a BasicError failure
                // rather than an error pair.
                val errorType =
                        Gson().fromJson(errorBody, ErrorResponse2::class.java).errors

                // A missing key gives an empty string, and a null errors map gives null; neither
                // matches any branch below.
                val error1 = errorType?.getOrDefault(userKey, "")
                val error2 = errorType?.getOrDefault(displayNameKey, "")

                // Branches are tried in order, so the user key wins. For example, errors
                // {"user":"not_available"} gives the user-taken strings,
                // {"display_name":"not_available"} gives them too, and any other value falls
                // through to the generic pair.
                val errorPairInData: Pair<String, String> = when {
                    nameChangeUnavailableKey == error1 -> {
                        context.getString(R.string.something_wrong) to
                                context.getString(R.string.dialog_alert_error_name_change_unavailable)
                    }
                    notAvailableKey == error1 -> {
                        context.getString(R.string.error_message_user_taken) to
                                context.getString(R.string.error_message_user_taken_desc)
                    }
                    notAvailableKey == error2 -> {
                        context.getString(R.string.error_message_user_taken) to
                                context.getString(R.string.error_message_user_taken_desc)
                    }
                    else -> context.getString(R.string.something_wrong) to context.getString(R.string.error_generic)
                }

                // The rejection is carried as a success holding the error pair, so callers must
                // inspect the DTO to tell a refused change from an accepted one.
                ChangeDisplayNameResponseDto(
                        errorPairInData
                ).asSuccess<BasicError, ChangeDisplayNameResponseDto>()
            }
        }.onErrorReturn { failure: Throwable ->
            BasicError(
                    code = -1,
                    message = failure.localizedMessage ?: "",
                    throwable = failure
            ).asFailure<BasicError, ChangeDisplayNameResponseDto>()
        }
    }

    // The same calls under the names the app's SettingsApi gives them.
    override fun changeDisplayName(request: ChangeDisplayNameRequestDto) = changeName(request)

    override fun changeDisplayEmail(request: ChangeDisplayEmailRequestDto) = changeEmail(request)
}
