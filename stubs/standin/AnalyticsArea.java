// Stand-in for the app's backend (the analytics area: the events that the app's trackers send): written for this project.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's own analytics: every event the app sends is kept, oldest first, with its
 * properties and the user who was signed in, if any.
 */
final class AnalyticsArea {

    private final List<Event> events = new ArrayList<>();

    void routes(Router router) {
        router.post("/api/v1/analytics_events", Router.Access.OPTIONAL, call -> {
            JsonElement properties = call.body.get("properties");
            Event event = new Event(call.user() == null ? null : call.user().id, call.required("event"),
                    properties != null && properties.isJsonObject() ? properties.getAsJsonObject() : new JsonObject());
            synchronized (events) {
                events.add(event);
            }
            return new JsonObject();
        });
    }

    /** The properties of each event of the name that the user sent, oldest first. */
    List<JsonObject> sent(Users.User user, String name) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (events) {
            for (Event event : events) {
                if (event.name.equals(name) && Long.valueOf(user.id).equals(event.userId)) {
                    found.add(event.properties);
                }
            }
        }
        return found;
    }

    static final class Event {
        final Long userId;
        final String name;
        final JsonObject properties;

        Event(Long userId, String name, JsonObject properties) {
            this.userId = userId;
            this.name = name;
            this.properties = properties;
        }
    }
}
