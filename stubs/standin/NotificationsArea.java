// Stand-in for the app's backend (the notifications area: each user's activities and push settings): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activities (notifications) of each user, newest last, and how many of them are unseen; and
 * which kinds of push notification each user has blocked.
 */
final class NotificationsArea {

    static final String[] BLOCKS = {"artist_post/new", "livestream/start", "conversation/new_message",
            "friendship/request", "user_post/new_comment", "user_post/friend_comment", "mention/new"};

    private final Users users;
    /** The avatars of the users whose actions the activities tell of. */
    ProfileArea profiles;
    private final Map<Long, List<Activity>> activities = new HashMap<>();
    private final Map<Long, JsonObject> blocks = new HashMap<>();
    private long lastId;

    NotificationsArea(Users users) {
        this.users = users;
    }

    void routes(Router router) {
        router.get("/api/v1/account/activities/total_count", Router.Access.SIGNED, call -> {
            JsonObject json = new JsonObject();
            json.addProperty("total_count", unseen(call.user()));
            return json;
        });
        router.get("/api/v1/account/activities", Router.Access.SIGNED, call -> {
            List<Activity> newestFirst = new ArrayList<>(activities(call.user()));
            Collections.reverse(newestFirst);
            return Router.page(call, "activities", newestFirst, 25, this::json);
        });
        router.post("/api/v1/account/activities/{activity_id}/seen", Router.Access.SIGNED, call -> {
            long upTo = Long.parseLong(call.path("activity_id"));
            for (Activity activity : activities(call.user())) {
                if (activity.id <= upTo) {
                    activity.seen = true;
                }
            }
            return new JsonObject();
        });
        router.get("/api/v1/account/notification_blocks", Router.Access.SIGNED, call -> {
            JsonObject json = new JsonObject();
            json.add("notification_blocks", blocks(call.user()));
            return json;
        });
        router.put("/api/v1/account/notification_blocks", Router.Access.SIGNED, call -> {
            JsonObject sent = call.body.has("notification_blocks") ? call.body.getAsJsonObject("notification_blocks") : call.body;
            JsonObject stored = blocks(call.user());
            for (String block : BLOCKS) {
                if (sent.has(block)) {
                    stored.addProperty(block, sent.get(block).getAsBoolean());
                }
            }
            return new JsonObject();
        });
    }

    void add(Users.User user, Users.User actor, String type, String text) {
        activities(user).add(new Activity(++lastId, actor, type, text));
    }

    /** What another user's action tells the user with the email, e.g. "Bob liked your post". */
    void add(String email, String type, String text) {
        add(users.byEmail(email), null, type, text);
    }

    /** What the action of the user with actorEmail tells the user with the email; it shows the actor's avatar. */
    void add(String email, String actorEmail, String type, String text) {
        add(users.byEmail(email), users.byEmail(actorEmail), type, text);
    }

    int unseen(String email) {
        return unseen(users.byEmail(email));
    }

    int unseen(Users.User user) {
        int count = 0;
        for (Activity activity : activities(user)) {
            if (!activity.seen) {
                count++;
            }
        }
        return count;
    }

    /** An activity as the app's NotificationActivity: when it happened and the avatar of who did it. */
    private JsonObject json(Activity activity) {
        JsonObject avatar = activity.actor == null ? null : profiles.avatar(activity.actor.id);
        JsonObject json = new JsonObject();
        json.addProperty("id", activity.id);
        json.addProperty("type", activity.type);
        json.addProperty("text", activity.text);
        json.addProperty("image_url", avatar == null ? null
                : avatar.getAsJsonObject("versions").getAsJsonObject("original").get("base_url").getAsString());
        json.addProperty("happened_at", activity.happenedAt.toString());
        json.addProperty("seen", activity.seen);
        return json;
    }

    private List<Activity> activities(Users.User user) {
        return activities.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    private JsonObject blocks(Users.User user) {
        return blocks.computeIfAbsent(user.id, id -> {
            JsonObject json = new JsonObject();
            for (String block : BLOCKS) {
                json.addProperty(block, false);
            }
            return json;
        });
    }

    static final class Activity {
        final long id;
        final String type;
        final String text;
        final Users.User actor;
        final Instant happenedAt = Instant.now();
        boolean seen;

        Activity(long id, Users.User actor, String type, String text) {
            this.id = id;
            this.actor = actor;
            this.type = type;
            this.text = text;
        }

    }
}
