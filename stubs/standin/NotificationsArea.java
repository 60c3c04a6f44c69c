// Stand-in for the app's backend (the notifications area: each user's activities): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activities (notifications) of each user, newest last, and how many of them are unseen.
 */
final class NotificationsArea {

    private final Map<Long, List<Activity>> activities = new HashMap<>();

    void routes(Router router) {
        router.get("/api/v1/account/activities/total_count", Router.Access.SIGNED, call -> {
            JsonObject json = new JsonObject();
            json.addProperty("total_count", unseen(call.user()));
            return json;
        });
    }

    void add(Users.User user, String type, String text) {
        activities.computeIfAbsent(user.id, id -> new ArrayList<>()).add(new Activity(type, text));
    }

    int unseen(Users.User user) {
        int count = 0;
        for (Activity activity : activities.getOrDefault(user.id, List.of())) {
            if (!activity.seen) {
                count++;
            }
        }
        return count;
    }

    static final class Activity {
        final String type;
        final String text;
        boolean seen;

        Activity(String type, String text) {
            this.type = type;
            this.text = text;
        }
    }
}
