/*
 * Declares the account REST endpoints for Retrofit, each returning an RxJava Observable of the
 * parsed response. create builds the implementation from a configured Retrofit instance. Paths
 * start with a slash, so they resolve from the host root of its base URL.
 */
package uk.co.valroro.disciple.backend.service.account

import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.account.dto.FriendResponseDto

internal interface AccountServiceRetrofit {

    @GET("/api/v1/account")
    fun getAccount(): Observable<AccountResponseDto>

    @GET("/api/v2/custom_user_fields")
    fun customUserFields(): Observable<CustomUserFieldsDto>

    /**
     * The id argument replaces {id} in the path.
     */
    @GET("/api/v1/accounts/{id}")
    fun getFriendAccount(@Path("id") id: String): Observable<FriendResponseDto>

    /**
     * The JSON object is sent as the request body, and the raw response body is returned unparsed.
     */
    @POST("/api/v2/account/custom_user_values")
    fun updateCustomUserValues(@Body values: JsonObject): Observable<ResponseBody>

    companion object {
        fun create(retrofit: Retrofit): AccountServiceRetrofit = retrofit.create(AccountServiceRetrofit::class.java)
    }

}
