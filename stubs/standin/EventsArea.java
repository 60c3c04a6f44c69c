// Stand-in for the app's backend (the events area: the events that an admin makes, upcoming and past): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The events, each at a time; "future" lists those still to come, soonest first, and "past" the
 * others, latest first. Each event carries up to three buttons (a link, premium only or secret).
 */
final class EventsArea {

    private final List<Event> events = new ArrayList<>();
    private long lastId;
    private long lastButtonId;

    void routes(Router router) {
        router.get("/api/v1/events", Router.Access.SIGNED, call -> {
            JsonArray array = new JsonArray();
            for (Event event : list(call.query("direction"))) {
                array.add(json(event));
            }
            JsonObject body = new JsonObject();
            body.add("events", array);
            return body;
        });
        router.get("/api/v1/events/{event_id}", Router.Access.SIGNED, call -> {
            JsonObject body = new JsonObject();
            body.add("event", json(byId(call.longPath("event_id"))));
            return body;
        });
    }

    /** An event as an admin makes it; at is an ISO-8601 time with its offset. */
    Event create(String title, String venue, String location, OffsetDateTime at, String description) {
        Event event = new Event(++lastId, title, venue, location, at, description);
        events.add(event);
        return event;
    }

    void addButton(Event event, String title, String url, boolean premiumOnly, boolean secret) {
        JsonObject button = new JsonObject();
        button.addProperty("id", ++lastButtonId);
        button.addProperty("title", title);
        button.addProperty("url", url);
        button.addProperty("premium_only", premiumOnly);
        button.addProperty("secret", secret);
        event.buttons.add(button);
    }

    private List<Event> list(String direction) {
        OffsetDateTime now = OffsetDateTime.now();
        List<Event> list = new ArrayList<>();
        Comparator<Event> byTime = Comparator.comparing(event -> event.at);
        if ("future".equals(direction)) {
            events.stream().filter(event -> !event.at.isBefore(now)).forEach(list::add);
            list.sort(byTime);
        } else if ("past".equals(direction)) {
            events.stream().filter(event -> event.at.isBefore(now)).forEach(list::add);
            list.sort(byTime.reversed());
        } else {
            throw new Router.Failure(422, "direction", "invalid");
        }
        return list;
    }

    private Event byId(long id) {
        for (Event event : events) {
            if (event.id == id) {
                return event;
            }
        }
        throw new Router.Failure(404, "event", "not_found");
    }

    /** An event as the app's EventDto reads it. */
    private static JsonObject json(Event event) {
        JsonObject json = new JsonObject();
        json.addProperty("id", event.id);
        json.addProperty("title", event.title);
        json.addProperty("venue", event.venue);
        json.addProperty("location", event.location);
        json.addProperty("at", event.at.toString());
        json.addProperty("has_time", true);
        json.addProperty("description", event.description);
        json.add("ticket_url", null);
        json.addProperty("event_type", "other");
        json.add("images", new JsonArray());
        json.add("buttons", event.buttons.deepCopy());
        return json;
    }

    static final class Event {
        final long id;
        final String title;
        final String venue;
        final String location;
        final OffsetDateTime at;
        final String description;
        final JsonArray buttons = new JsonArray();

        Event(long id, String title, String venue, String location, OffsetDateTime at, String description) {
            this.id = id;
            this.title = title;
            this.venue = venue;
            this.location = location;
            this.at = at;
            this.description = description;
        }
    }
}
