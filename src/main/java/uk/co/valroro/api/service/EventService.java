/*
 * Fetches one event by its id and publishes the server's event response unchanged.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.EventResponse;

/**
 * Loads one event by its id.
 */
public class EventService extends UncachedService<EventResponse, Long> {

    public DiscipleApi discipleApi;

    @Override
    public EventResponse doWork(Long eventId) {
        return discipleApi.getEvent(eventId);
    }
}
