package uk.co.valroro.api;

/**
 * The analytics part of the legacy Retrofit 1 API.
 */
public interface DiscipleAnalyticsApi {
}
