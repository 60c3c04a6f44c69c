package uk.co.valroro.api;

import retrofit.http.GET;
import rx.Observable;

import uk.co.valroro.api.response.OwnedProducts;

/**
 * The purchases ("purser") part of the legacy Retrofit 1 API.
 */
public interface PurserApi {

    /**
     * Runs the request on Retrofit's own executor when subscribed.
     */
    @GET("/api/v1/account/owned_products")
    Observable<OwnedProducts> getOwnedProducts();

    /**
     * The same request, made synchronously on the calling thread.
     */
    @GET("/api/v1/account/owned_products")
    OwnedProducts getOwnedProducts2();
}
