package uk.co.valroro.api.service;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import uk.co.valroro.api.DiscipleAnalyticsApi;
import uk.co.valroro.api.request.AnalyticsEventRequest;
import uk.co.valroro.logging.Logger;

/**
 * Holds the analytics part of the legacy API for the app's trackers.
 */
public class DiscipleAnalyticsService {

    public DiscipleAnalyticsApi discipleAnalyticsApi;

    /**
     * Sends the event to the server; nothing waits for it, and a failure is only logged.
     */
    public void track(String event, Map<String, Object> properties) {
        discipleAnalyticsApi.trackEvent(new AnalyticsEventRequest(event, properties), new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.logException(error);
            }
        });
    }
}
