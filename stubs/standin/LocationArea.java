// Stand-in for the app's backend (the location area: each user's last device location): written for this project.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The coarse location each signed-in user's device sent last; a latitude outside -90..90 or a
 * longitude outside -180..180 is refused.
 */
final class LocationArea {

    private final Map<Long, double[]> locations = new HashMap<>();

    void routes(Router router) {
        router.put("/api/v1/account/location", Router.Access.SIGNED, call -> {
            double latitude = number(call, "latitude", 90);
            double longitude = number(call, "longitude", 180);
            synchronized (locations) {
                locations.put(call.user().id, new double[]{latitude, longitude});
            }
            JsonObject json = new JsonObject();
            json.addProperty("latitude", latitude);
            json.addProperty("longitude", longitude);
            return json;
        });
    }

    /** The user's last location as {latitude, longitude}; null before the first. */
    double[] of(Users.User user) {
        synchronized (locations) {
            return locations.get(user.id);
        }
    }

    private static double number(Router.Call call, String name, double limit) {
        JsonElement value = call.body.get(name);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()
                || Math.abs(value.getAsDouble()) > limit) {
            throw new Router.Failure(422, name, "invalid");
        }
        return value.getAsDouble();
    }
}
