package app.account

import app.kernel.Either
import app.network.error.BasicError
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.account.dto.FriendResponseDto

interface AccountApi {
    val customUserFields: Observable<Either<BasicError, CustomUserFieldsDto>>

    val account: Observable<Either<BasicError, AccountResponseDto>>

    fun getFriendAccount(userId: String): Observable<Either<BasicError, FriendResponseDto>>

    /**
     * Takes the body as a JsonObject, and the success value is a bare ResponseBody rather than a mapped DTO.
     */
    fun updateCustomUserValues(body: JsonObject): Observable<Either<BasicError, ResponseBody>>

}
