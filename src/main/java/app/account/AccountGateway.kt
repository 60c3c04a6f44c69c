/*
 * Every AccountApi member is one call on a service built from the given Retrofit, passed through
 * toEither, so callers read success and failure as values of the same stream.
 */
package app.account

import app.kernel.Either
import app.network.error.BasicError
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Retrofit
import uk.co.valroro.disciple.backend.service.account.AccountServiceRetrofit
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.account.dto.FriendResponseDto

/**
 * Adapts the Retrofit account calls to AccountApi. A response arrives as a Success; a failed
 * request becomes one Failure and the stream completes, so subscribers never see onError.
 */
class AccountGateway(retrofit: Retrofit) : AccountApi {

    /**
     * Built once per gateway and shared by every member below.
     */
    private val service = AccountServiceRetrofit.create(retrofit)

    /**
     * A getter, so each read calls the service again and returns a new stream rather than a cached
     * one.
     */
    override val customUserFields: Observable<Either<BasicError, CustomUserFieldsDto>>
        get() = service.customUserFields().toEither()

    override val account: Observable<Either<BasicError, AccountResponseDto>>
        get() = service.getAccount().toEither()

    override fun getFriendAccount(userId: String): Observable<Either<BasicError, FriendResponseDto>> =
        service.getFriendAccount(userId).toEither()

    override fun updateCustomUserValues(body: JsonObject): Observable<Either<BasicError, ResponseBody>> =
        service.updateCustomUserValues(body).toEither()

    /**
     * The explicit type argument on map widens Success to Either<BasicError, T>, so onErrorReturn
     * can emit a Failure into the same stream type.
     */
    private fun <T> Observable<T>.toEither(): Observable<Either<BasicError, T>> =
        map<Either<BasicError, T>> { Either.Success(it) }
            .onErrorReturn { Either.Failure(BasicError(it)) }
}
