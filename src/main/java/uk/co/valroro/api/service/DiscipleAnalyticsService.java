package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleAnalyticsApi;

/**
 * Holds the analytics part of the legacy API for the app's trackers.
 */
public class DiscipleAnalyticsService {

    public DiscipleAnalyticsApi discipleAnalyticsApi;
}
