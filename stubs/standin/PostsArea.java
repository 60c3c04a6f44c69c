// Stand-in for the app's backend (the posts area: the walls and their posts): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The posts, each on the wall of a group (its key). A wall lists its posts newest first
 * ("recent") or most liked first ("hottest").
 */
final class PostsArea {

    static final int POSTS_PER_PAGE = 25;

    private final Users users;
    private final GroupsArea groups;
    private final List<Post> posts = new ArrayList<>();
    private long lastId;

    PostsArea(Users users, GroupsArea groups) {
        this.users = users;
        this.groups = groups;
    }

    void routes(Router router) {
        router.get("/api/v2/walls/{wall_id}/{sort_type}", Router.Access.SIGNED,
                call -> Router.page(call, "posts", wall(call.path("wall_id"), call.path("sort_type")), POSTS_PER_PAGE,
                        post -> json(post, call.user())));
    }

    Post create(Users.User author, String wall, String content) {
        Post post = new Post(++lastId, author.id, wall, content, Instant.now().toString());
        posts.add(post);
        return post;
    }

    /** The number of posts whose text carries the hashtag. */
    int taggedCount(String hashtag) {
        int count = 0;
        for (Post post : posts) {
            if (post.content != null && post.content.matches("(?s).*#" + java.util.regex.Pattern.quote(hashtag) + "\\b.*")) {
                count++;
            }
        }
        return count;
    }

    /** The hashtags that the posts carry, without their #. */
    Set<String> hashtags() {
        Set<String> hashtags = new LinkedHashSet<>();
        for (Post post : posts) {
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#(\\w+)").matcher(post.content == null ? "" : post.content);
            while (matcher.find()) {
                hashtags.add(matcher.group(1));
            }
        }
        return hashtags;
    }

    /** The wall's posts in the order of the sort type; an unknown wall or sort type is not found. */
    private List<Post> wall(String wall, String sortType) {
        if (groups.byKey(wall) == null) {
            throw new Router.Failure(404, "wall", "not_found");
        }
        List<Post> list = new ArrayList<>();
        for (Post post : posts) {
            if (post.wall.equals(wall)) {
                list.add(post);
            }
        }
        Comparator<Post> newest = Comparator.comparingLong((Post post) -> post.id).reversed();
        switch (sortType) {
            case "recent":
                list.sort(newest);
                break;
            case "hottest":
                list.sort(Comparator.comparingInt((Post post) -> post.likers.size()).reversed().thenComparing(newest));
                break;
            default:
                throw new Router.Failure(404, "sort_type", "not_found");
        }
        return list;
    }

    /** A post as the viewer sees it (the app's PostDto). */
    JsonObject json(Post post, Users.User viewer) {
        Users.User author = users.byId(post.authorId);
        JsonObject authorJson = new JsonObject();
        authorJson.addProperty("id", author.id);
        authorJson.addProperty("display_name", author.displayName);
        authorJson.addProperty("relationship", author.id == viewer.id ? "self" : "none");
        authorJson.addProperty("accepts_friend_requests", author.acceptsFriendRequests);
        authorJson.addProperty("verified", author.verified);
        authorJson.add("avatar", null);

        JsonObject json = new JsonObject();
        json.addProperty("id", post.id);
        json.addProperty("likes_count", post.likers.size());
        json.addProperty("comments_count", post.commentsCount);
        json.addProperty("share_links_count", 0);
        json.addProperty("subscriber_only", false);
        json.addProperty("liked", post.likers.contains(viewer.id));
        json.addProperty("sponsored", false);
        json.addProperty("exclusive", false);
        json.add("public_url", null);
        json.addProperty("wall", post.wall);
        GroupsArea.Group group = groups.byKey(post.wall);
        json.add("group", group == null ? null : groups.json(group, viewer));
        json.add("author", authorJson);
        json.addProperty("content", post.content);
        json.addProperty("published_at", post.publishedAt);
        json.add("images", new JsonArray());
        json.add("videos", new JsonArray());
        json.add("gifs", new JsonArray());
        json.addProperty("media_type", "text");
        json.addProperty("aspect_ratio", 1f);
        json.add("mentions", new JsonArray());
        json.add("hashtags", new JsonArray());
        json.add("external_links", new JsonArray());
        return json;
    }

    static final class Post {
        final long id;
        final long authorId;
        final String wall;
        String content;
        final String publishedAt;
        int commentsCount;
        final Set<Long> likers = new LinkedHashSet<>();

        Post(long id, long authorId, String wall, String content, String publishedAt) {
            this.id = id;
            this.authorId = authorId;
            this.wall = wall;
            this.content = content;
            this.publishedAt = publishedAt;
        }
    }
}
