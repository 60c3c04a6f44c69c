// Stand-in for the app's backend (the hashtags and search area: hashtags each user follows, hashtag and group search): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The hashtags that each user follows, each with the number of posts that carry it; the search of
 * the hashtags that posts carry or users follow, and of the groups a user can see by name.
 */
final class HashtagsArea {

    private final PostsArea posts;
    private final GroupsArea groups;
    private final Map<Long, Set<String>> followed = new HashMap<>();

    HashtagsArea(PostsArea posts, GroupsArea groups) {
        this.posts = posts;
        this.groups = groups;
    }

    void routes(Router router) {
        router.get("/api/v2/followed_hashtags", Router.Access.SIGNED,
                call -> Router.page(call, "hashtags", new ArrayList<>(followed(call.user())), 25, this::json));
        router.put("/api/v2/followed_hashtags/{text}", Router.Access.SIGNED, call -> {
            followed(call.user()).add(call.path("text"));
            return new JsonObject();
        });
        router.delete("/api/v2/followed_hashtags/{text}", Router.Access.SIGNED, call -> {
            if (!followed(call.user()).remove(call.path("text"))) {
                throw new Router.Failure(404, "hashtag", "not_found");
            }
            return new JsonObject();
        });
        router.get("/api/v2/hashtags", Router.Access.SIGNED,
                call -> Router.page(call, "hashtags", search(call.query("query")), 25, this::json));
        router.get("/api/v2/groups", Router.Access.SIGNED, call -> {
            String text = lower(call.query("query"));
            JsonArray found = new JsonArray();
            for (GroupsArea.Group group : groups.all()) {
                boolean visible = !"secret".equals(group.membershipType) || group.members.contains(call.user().id);
                if (visible && lower(group.name).contains(text)) {
                    found.add(groups.json(group, call.user()));
                }
            }
            JsonObject json = new JsonObject();
            json.add("groups", found);
            return json;
        });
    }

    /** The known hashtags (on posts or followed by someone) that contain the text, in order. */
    private List<String> search(String text) {
        Set<String> known = new TreeSet<>(posts.hashtags());
        for (Set<String> hashtags : followed.values()) {
            known.addAll(hashtags);
        }
        List<String> found = new ArrayList<>();
        for (String hashtag : known) {
            if (lower(hashtag).contains(lower(text))) {
                found.add(hashtag);
            }
        }
        return found;
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    private Set<String> followed(Users.User user) {
        return followed.computeIfAbsent(user.id, id -> new LinkedHashSet<>());
    }

    private JsonObject json(String hashtag) {
        JsonObject json = new JsonObject();
        json.addProperty("text", hashtag);
        json.addProperty("posts_count", posts.taggedCount(hashtag));
        return json;
    }
}
