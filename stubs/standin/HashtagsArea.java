// Stand-in for the app's backend (the hashtags area: the hashtags each user follows): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The hashtags that each user follows, each with the number of posts that carry it.
 */
final class HashtagsArea {

    private final PostsArea posts;
    private final Map<Long, Set<String>> followed = new HashMap<>();

    HashtagsArea(PostsArea posts) {
        this.posts = posts;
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
