// Stand-in for the app's backend (the posts area: the walls and their posts): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The posts, each on the wall of a group (its key). A wall lists its posts newest first
 * ("recent") or most liked first ("hottest"). Members write posts on a group's wall where its
 * posting permission lets them; authors delete their own. Posts are liked, reported, shared and
 * muted per user, and a post may carry a poll whose answers each user votes on once.
 */
final class PostsArea {

    static final int POSTS_PER_PAGE = 25;

    private final Users users;
    private final GroupsArea groups;
    private final List<Post> posts = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<Long, Set<Long>> notificationBlocks = new HashMap<>();
    private long lastId;
    private long lastPollId;
    private long lastQuestionId;
    private long lastReportId;

    PostsArea(Users users, GroupsArea groups) {
        this.users = users;
        this.groups = groups;
    }

    void routes(Router router) {
        router.get("/api/v2/walls/{wall_id}/{sort_type}", Router.Access.SIGNED,
                call -> Router.page(call, "posts", wall(call.path("wall_id"), call.path("sort_type")), POSTS_PER_PAGE,
                        post -> json(post, call.user())));
        router.get("/api/v2/recent_posts", Router.Access.SIGNED,
                call -> Router.page(call, "posts", newest(post -> groups.byKey(post.wall) != null), POSTS_PER_PAGE,
                        post -> json(post, call.user())));
        router.get("/api/v2/hashtags/{text}/posts", Router.Access.SIGNED,
                call -> Router.page(call, "posts", newest(post -> tagged(post, call.path("text"))), POSTS_PER_PAGE,
                        post -> json(post, call.user())));
        router.get("/api/v2/users/{user_id}/recent_posts", Router.Access.SIGNED, call -> {
            long authorId = call.longPath("user_id");
            return Router.page(call, "posts", newest(post -> post.authorId == authorId), POSTS_PER_PAGE,
                    post -> json(post, call.user()));
        });
        router.post("/api/v1/posts", Router.Access.SIGNED, this::createPost);
        router.get("/api/v2/posts/{post_id}", Router.Access.SIGNED,
                call -> wrap("post", json(post(call.longPath("post_id")), call.user())));
        router.delete("/api/v1/posts/{post_id}", Router.Access.SIGNED, call -> {
            Post post = post(call.longPath("post_id"));
            if (post.authorId != call.user().id) {
                throw new Router.Failure(403, "post", "not_author");
            }
            posts.remove(post);
            return new JsonObject();
        });
        router.post("/api/v1/posts/{post_id}/like", Router.Access.SIGNED, call -> {
            post(call.longPath("post_id")).likers.add(call.user().id);
            return new JsonObject();
        });
        router.delete("/api/v1/posts/{post_id}/like", Router.Access.SIGNED, call -> {
            if (!post(call.longPath("post_id")).likers.remove(call.user().id)) {
                throw new Router.Failure(404, "like", "not_found");
            }
            return new JsonObject();
        });
        router.get("/api/v2/posts/{post_id}/likers", Router.Access.SIGNED, call -> {
            List<Users.User> likers = new ArrayList<>();
            for (long id : post(call.longPath("post_id")).likers) {
                likers.add(users.byId(id));
            }
            return Router.page(call, "users", likers, POSTS_PER_PAGE, liker -> participant(liker, call.user()));
        });
        router.post("/api/v1/posts/{id}/reports", Router.Access.SIGNED,
                call -> wrap("report", report(call.user(), "Post", post(call.longPath("id")).id, call.string("reason"))));
        router.post("/api/v1/posts/{post_id}/post_share_links", Router.Access.SIGNED, call -> {
            Post post = post(call.longPath("post_id"));
            post.shareLinksCount++;
            String code = Users.token(6);
            JsonObject link = new JsonObject();
            link.addProperty("url", call.baseUrl() + "/p/" + code);
            link.addProperty("post_id", post.id);
            link.addProperty("code", code);
            return wrap("post_share_link", link);
        });
        router.get("/api/v1/posts/{post_id}/post_notification_block", Router.Access.SIGNED, call -> {
            Post post = post(call.longPath("post_id"));
            JsonObject json = new JsonObject();
            json.addProperty("post_notification_block", blocked(call.user()).contains(post.id));
            return json;
        });
        router.post("/api/v1/posts/{post_id}/post_notification_block", Router.Access.SIGNED, call -> {
            blocked(call.user()).add(post(call.longPath("post_id")).id);
            return new JsonObject();
        });
        router.delete("/api/v1/posts/{post_id}/post_notification_block", Router.Access.SIGNED, call -> {
            if (!blocked(call.user()).remove(post(call.longPath("post_id")).id)) {
                throw new Router.Failure(404, "post_notification_block", "not_found");
            }
            return new JsonObject();
        });
        router.post("/api/v1/polling/questions/{question_id}/vote", Router.Access.SIGNED, this::vote);
        router.get("/api/v2/account/poll_votes", Router.Access.SIGNED, call -> {
            JsonArray votes = new JsonArray();
            for (String id : call.queries("question_ids[]")) {
                Question question = question(Long.parseLong(id));
                if (question != null && question.voters.contains(call.user().id)) {
                    JsonObject vote = new JsonObject();
                    vote.addProperty("question_id", question.id);
                    votes.add(vote);
                }
            }
            return wrap("votes", votes);
        });
    }

    /**
     * A new post on the wall of group_key, by a member where the group lets members post. Its
     * media are the keys of the files uploaded for it (or Giphy ids), and its hashtags are read from its text.
     */
    private JsonObject createPost(Router.Call call) {
        String text = call.string("text");
        String wall = call.required("group_key");
        GroupsArea.Group group = groups.byKey(wall);
        if (group == null) {
            throw new Router.Failure(404, "group_key", "not_found");
        }
        if (!group.members.contains(call.user().id)) {
            throw new Router.Failure(403, "group_key", "not_member");
        }
        if (!group.postingPermission.equals("everyone")) {
            throw new Router.Failure(403, "group_key", "admins_only");
        }
        List<String> images = strings(call.body.get("image_keys"));
        List<String> videos = strings(call.body.get("video_keys"));
        List<String> gifs = strings(call.body.get("giphy_gif_ids"));
        if ((text == null || text.trim().isEmpty()) && images.isEmpty() && videos.isEmpty() && gifs.isEmpty()) {
            throw new Router.Failure(422, "text", "blank");
        }
        Post post = create(call.user(), wall, text == null ? "" : text.trim());
        post.images.addAll(images);
        post.videos.addAll(videos);
        post.gifs.addAll(gifs);
        post.externalLink = call.string("external_link_url");
        post.server = call.baseUrl();
        post.publicUrl = call.baseUrl() + "/posts/" + post.id;
        return wrap("post", json(post, call.user()));
    }

    /** A vote for one answer of a poll that is still open, once per user and poll. */
    private JsonObject vote(Router.Call call) {
        Question question = question(call.longPath("question_id"));
        if (question == null) {
            throw new Router.Failure(404, "question", "not_found");
        }
        Post post = question.post;
        if (post.poll.endsAt != null && Instant.parse(post.poll.endsAt).isBefore(Instant.now())) {
            throw new Router.Failure(422, "poll", "closed");
        }
        for (Question answer : post.poll.questions) {
            if (answer.voters.contains(call.user().id)) {
                throw new Router.Failure(422, "poll", "already_voted");
            }
        }
        question.voters.add(call.user().id);
        return wrap("poll", pollJson(post.poll, call.user()));
    }

    /** Files a report by the user against a post or a comment. */
    JsonObject report(Users.User user, String type, long id, String reason) {
        JsonObject report = new JsonObject();
        report.addProperty("id", ++lastReportId);
        report.addProperty("author_id", user.id);
        report.addProperty("reportable_type", type);
        report.addProperty("reportable_id", id);
        report.addProperty("reason", reason == null ? "" : reason);
        reports.add(report);
        return report;
    }

    /** A post by its id; 404 when there is none. */
    Post post(long id) {
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        throw new Router.Failure(404, "post", "not_found");
    }

    /** Adds a poll to a post: the answers in order, open until endsAt (null for ever). */
    Post createPoll(Users.User author, String wall, String content, String endsAt, String... answers) {
        Post post = create(author, wall, content);
        post.poll = new Poll(++lastPollId, endsAt);
        for (String answer : answers) {
            post.poll.questions.add(new Question(++lastQuestionId, post, answer));
        }
        return post;
    }

    private Question question(long id) {
        for (Post post : posts) {
            if (post.poll != null) {
                for (Question question : post.poll.questions) {
                    if (question.id == id) {
                        return question;
                    }
                }
            }
        }
        return null;
    }

    private Set<Long> blocked(Users.User user) {
        return notificationBlocks.computeIfAbsent(user.id, id -> new LinkedHashSet<>());
    }

    private List<Post> newest(java.util.function.Predicate<Post> filter) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts) {
            if (filter.test(post)) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingLong((Post post) -> post.id).reversed());
        return list;
    }

    private static boolean tagged(Post post, String hashtag) {
        return post.content != null && post.content.matches("(?s).*#" + Pattern.quote(hashtag) + "\\b.*");
    }

    private static List<String> strings(com.google.gson.JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            array.getAsJsonArray().forEach(element -> list.add(element.getAsString()));
        }
        return list;
    }

    static JsonObject wrap(String name, com.google.gson.JsonElement value) {
        JsonObject json = new JsonObject();
        json.add(name, value);
        return json;
    }

    /** A user as one of a list of people (the app's Participant). */
    JsonObject participant(Users.User user, Users.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("display_name", user.displayName);
        json.add("avatar", null);
        json.addProperty("relationship", user.id == viewer.id ? "self" : "none");
        json.addProperty("accepts_friend_requests", user.acceptsFriendRequests);
        return json;
    }

    /** An author as posts and comments show it (the app's AuthorDto). */
    JsonObject author(Users.User author, Users.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", author.id);
        json.addProperty("display_name", author.displayName);
        json.addProperty("relationship", author.id == viewer.id ? "self" : "none");
        json.addProperty("accepts_friend_requests", author.acceptsFriendRequests);
        json.addProperty("verified", author.verified);
        json.add("avatar", null);
        return json;
    }

    /** The @mentions and #hashtags of a text, with their offsets. */
    JsonArray entities(String text, char sign, String name) {
        JsonArray list = new JsonArray();
        if (text == null) {
            return list;
        }
        Matcher matcher = Pattern.compile(Pattern.quote(String.valueOf(sign)) + "(\\w+)").matcher(text);
        while (matcher.find()) {
            JsonObject entity = new JsonObject();
            entity.addProperty(name, matcher.group(1));
            JsonArray indices = new JsonArray();
            indices.add(matcher.start());
            indices.add(matcher.end());
            entity.add("indices", indices);
            list.add(entity);
        }
        return list;
    }

    private JsonObject pollJson(Poll poll, Users.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", poll.id);
        json.addProperty("ends_at", poll.endsAt);
        json.addProperty("results_hidden_until_finished", false);
        json.addProperty("results_hidden_until_voted", true);
        JsonArray questions = new JsonArray();
        for (Question question : poll.questions) {
            JsonObject answer = new JsonObject();
            answer.addProperty("id", question.id);
            answer.addProperty("content", question.content);
            answer.addProperty("voted", question.voters.contains(viewer.id));
            answer.addProperty("votes_count", question.voters.size());
            questions.add(answer);
        }
        json.add("questions", questions);
        return json;
    }

    Post create(Users.User author, String wall, String content) {
        Post post = new Post(++lastId, author.id, wall, content, Instant.now().toString());
        posts.add(post);
        return post;
    }

    /** The number of posts that the user wrote. */
    int countBy(Users.User author) {
        return (int) posts.stream().filter(post -> post.authorId == author.id).count();
    }

    /** The number of posts whose text carries the hashtag. */
    int taggedCount(String hashtag) {
        return (int) posts.stream().filter(post -> tagged(post, hashtag)).count();
    }

    /** The hashtags that the posts carry, without their #. */
    Set<String> hashtags() {
        Set<String> hashtags = new LinkedHashSet<>();
        for (Post post : posts) {
            entities(post.content, '#', "text").forEach(entity -> hashtags.add(entity.getAsJsonObject().get("text").getAsString()));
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
        JsonObject json = new JsonObject();
        json.addProperty("id", post.id);
        json.addProperty("likes_count", post.likers.size());
        json.addProperty("comments_count", post.commentsCount);
        json.addProperty("share_links_count", post.shareLinksCount);
        json.addProperty("subscriber_only", post.subscriberOnly);
        json.addProperty("liked", post.likers.contains(viewer.id));
        json.addProperty("sponsored", false);
        json.addProperty("exclusive", false);
        json.addProperty("public_url", post.publicUrl);
        json.addProperty("wall", post.wall);
        GroupsArea.Group group = groups.byKey(post.wall);
        json.add("group", group == null ? null : groups.json(group, viewer));
        json.add("poll", post.poll == null ? null : pollJson(post.poll, viewer));
        json.add("author", author(users.byId(post.authorId), viewer));
        json.addProperty("content", post.content);
        json.addProperty("published_at", post.publishedAt);
        String server = post.server == null ? "" : post.server;
        json.add("images", images(server + "/" + ProfileArea.BUCKET + "/", post.images));
        json.add("videos", videos(server + "/" + ProfileArea.BUCKET + "/", post.videos));
        json.add("gifs", gifs(server + "/giphy/media/", post.gifs));
        json.addProperty("media_type", !post.images.isEmpty() ? "image" : !post.videos.isEmpty() ? "video" : !post.gifs.isEmpty() ? "gif" : "text");
        json.addProperty("aspect_ratio", 1f);
        json.add("mentions", new JsonArray());
        json.add("hashtags", entities(post.content, '#', "text"));
        json.add("external_links", externalLinks(post.externalLink));
        return json;
    }

    /** The images of a post by the keys of their uploads, each in its versions (as the app's CommonImageVersionsDto). */
    private static JsonArray images(String bucketUrl, List<String> keys) {
        JsonArray images = new JsonArray();
        for (int i = 0; i < keys.size(); i++) {
            JsonObject versions = new JsonObject();
            for (String name : new String[]{"original", "height_1024"}) {
                JsonObject version = new JsonObject();
                version.addProperty("base_url", bucketUrl + keys.get(i));
                version.addProperty("thumbnail_url", bucketUrl + keys.get(i));
                version.addProperty("extension", "jpg");
                version.addProperty("mime_type", "image/jpeg");
                version.add("width", null);
                version.add("height", null);
                versions.add(name, version);
            }
            JsonObject image = new JsonObject();
            image.addProperty("id", i + 1);
            image.add("versions", versions);
            images.add(image);
        }
        return images;
    }

    /** The videos of a post by the keys of their uploads, each quality the file as uploaded (as the app's VideoDto). */
    private static JsonArray videos(String bucketUrl, List<String> keys) {
        JsonArray videos = new JsonArray();
        for (int i = 0; i < keys.size(); i++) {
            JsonObject versions = new JsonObject();
            for (String name : new String[]{"low_quality", "medium_quality", "high_quality"}) {
                JsonObject version = new JsonObject();
                version.addProperty("base_url", bucketUrl + keys.get(i));
                version.addProperty("thumbnail_url", "");
                version.addProperty("width", 0);
                version.addProperty("height", 0);
                versions.add(name, version);
            }
            JsonObject video = new JsonObject();
            video.addProperty("id", i + 1);
            video.add("versions", versions);
            video.add("playlist_url", null);
            video.addProperty("check_for_ad", false);
            video.add("thumbnail_url", null);
            videos.add(video);
        }
        return videos;
    }

    /** The GIFs of a post by their Giphy ids, in their webp versions (as the app's WallGifDto). */
    private static JsonArray gifs(String giphyUrl, List<String> ids) {
        JsonArray gifs = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject original = new JsonObject();
            original.addProperty("base_url", giphyUrl + ids.get(i) + "/giphy.webp");
            original.addProperty("thumbnail_url", giphyUrl + ids.get(i) + "/giphy.webp");
            original.addProperty("extension", "webp");
            original.addProperty("mime_type", "image/webp");
            JsonObject versions = new JsonObject();
            versions.add("original", original);
            JsonObject webp = new JsonObject();
            webp.addProperty("id", i + 1);
            webp.add("versions", versions);
            JsonObject gif = new JsonObject();
            gif.add("webp", webp);
            gifs.add(gif);
        }
        return gifs;
    }

    /** The link a post shares, with what the server knows of the page: its address only. */
    static JsonArray externalLinks(String url) {
        JsonArray links = new JsonArray();
        if (url != null) {
            JsonObject metadata = new JsonObject();
            metadata.addProperty("url", url);
            metadata.addProperty("type", "website");
            metadata.add("image_url", null);
            metadata.addProperty("title", url);
            metadata.add("site_name", null);
            metadata.add("description", null);
            JsonObject link = new JsonObject();
            link.addProperty("canonical_url", url);
            link.add("og_metadata", metadata);
            links.add(link);
        }
        return links;
    }

    static final class Post {
        final long id;
        final long authorId;
        final String wall;
        String content;
        final String publishedAt;
        int commentsCount;
        int shareLinksCount;
        boolean subscriberOnly;
        final Set<Long> likers = new LinkedHashSet<>();
        final List<String> images = new ArrayList<>();
        final List<String> videos = new ArrayList<>();
        final List<String> gifs = new ArrayList<>();
        String externalLink;
        String publicUrl;
        /** The address the post was sent to, before the paths of its media; null for a seeded post. */
        String server;
        Poll poll;

        Post(long id, long authorId, String wall, String content, String publishedAt) {
            this.id = id;
            this.authorId = authorId;
            this.wall = wall;
            this.content = content;
            this.publishedAt = publishedAt;
        }
    }

    static final class Poll {
        final long id;
        final String endsAt;
        final List<Question> questions = new ArrayList<>();

        Poll(long id, String endsAt) {
            this.id = id;
            this.endsAt = endsAt;
        }
    }

    static final class Question {
        final long id;
        final Post post;
        final String content;
        final Set<Long> voters = new LinkedHashSet<>();

        Question(long id, Post post, String content) {
            this.id = id;
            this.post = post;
            this.content = content;
        }
    }
}
