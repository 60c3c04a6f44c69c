package uk.co.valroro.model;

/**
 * The body of a single-event request.
 */
public class EventResponse {

    public Event event;

    public Event getEvent() {
        return event;
    }
}
