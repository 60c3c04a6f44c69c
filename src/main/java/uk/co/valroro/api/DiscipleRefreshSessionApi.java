package uk.co.valroro.api;

import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

import uk.co.valroro.api.response.LoginResponse;

/**
 * Renews an expired session. It is built on a RestAdapter whose client does not refresh itself,
 * so a rejected refresh surfaces as a RetrofitError instead of looping.
 */
public interface DiscipleRefreshSessionApi {

    @POST("/api/v1/sessions/refresh")
    LoginResponse refreshSession(@Header("X-Secret-Id") String secretId,
                                 @Header("X-Secret") String secret,
                                 @Header("X-Refresh-Token") String refreshToken,
                                 @Body String dummy);
}
