package uk.co.valroro.api;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

import uk.co.valroro.api.request.AnalyticsEventRequest;

/**
 * The analytics part of the legacy Retrofit 1 API.
 */
public interface DiscipleAnalyticsApi {

    /**
     * Sent in the background; the callback hears the answer on the main thread.
     */
    @POST("/api/v1/analytics_events")
    void trackEvent(@Body AnalyticsEventRequest request, Callback<Response> callback);
}
