/*
 * Fetches events for a single EventDirection from the API. Services built through isolate are kept
 * in the static isolatedServices map, one per direction. Each is injected through the application
 * component before it is stored. doWork then uses the stored direction to choose which events to
 * load. The no-argument constructor leaves direction null.
 */
package uk.co.valroro.api.service;

import android.content.Context;

import uk.co.valroro.logging.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.Event;
import uk.co.valroro.model.EventDirection;
import uk.co.valroro.model.Events;

public class EventsService extends UncachedService<Events, Object> {

    /**
     * Static and shared by every EventsService. Every read and write in isolate holds this map's
     * monitor, so two threads asking for the same direction get the same service.
     */
    public static final Map<EventDirection, EventsService> isolatedServices = new HashMap<>();
    public DiscipleApi discipleApi;
    public EventDirection direction;

    public EventsService() {
        this(null);
    }

    public EventsService(EventDirection direction) {
        this.direction = direction;
    }

    // Returns one shared, injected service per direction, creating it on first use.
    public EventsService isolate(Context context, EventDirection direction) {
        // The lock is held across lookup, creation, injection and put. This stops a second caller
        // from building a duplicate for the same direction while the first is still injecting.
        synchronized (isolatedServices) {
            EventsService service = isolatedServices.get(direction);
            if (service == null) {
                service = new EventsService(direction);
                // getInstance runs before getAppComponent, and only when a direction has no service yet.
                DiscipleApplication.getInstance();
                DiscipleApplication.getAppComponent().inject(service);
                isolatedServices.put(direction, service);
            }
            return service;
        }
    }

    @Override
    public Events doWork(Object ignore) {
        Logger.log(direction);
        // The direction's enum constant name, lower-cased with the default locale, is the argument
        // passed to getEvents. For example, a constant named NEXT would be sent as "next".
        Events events = discipleApi.getEvents(direction.name().toLowerCase(Locale.getDefault()));
        Logger.log(this, direction, events);
        // Logs each event's title and image count. Because length is read, getImages() must return
        // a non-null array for every event in the list.
        for (Event event : events.getList()) {
            Logger.log(event.getTitle(), event.getImages().length);
        }
        return events;
    }
}
