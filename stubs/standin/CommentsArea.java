// Stand-in for the app's backend (the comments area: comments and replies on posts and files, their likes and reports): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The comments on an asset (a post, or an archive file), oldest first, each with its replies.
 * A comment on a post counts on the post. Authors delete their own comments, and the author of a
 * post any comment on it. Also answers which posts, comments and files the signed-in user has liked.
 */
final class CommentsArea {

    static final int COMMENTS_PER_PAGE = 25;

    private final Users users;
    private final PostsArea posts;
    /** Answers the likes of archive files. */
    ArchiveArea archive;
    private final List<Comment> comments = new ArrayList<>();
    private long lastId;
    /** Where the photos and videos of comments are uploaded, the stickers sold and links read. */
    ProfileArea profiles;
    PurchasesArea purchases;
    LinkPreviewsArea linkPreviews;

    CommentsArea(Users users, PostsArea posts) {
        this.users = users;
        this.posts = posts;
    }

    void routes(Router router) {
        router.get("/api/v2/{asset_type}/{asset_id}/comments", Router.Access.SIGNED, call -> {
            String type = assetType(call);
            long assetId = call.longPath("asset_id");
            return Router.page(call, "comments", list(c -> c.assetType.equals(type) && c.assetId == assetId && c.parent == null),
                    COMMENTS_PER_PAGE, comment -> json(comment, call.user(), call.baseUrl()));
        });
        router.post("/api/v1/{asset_type}/{asset_id}/comments", Router.Access.SIGNED,
                call -> PostsArea.wrap("comment", json(create(call, null), call.user(), call.baseUrl())));
        router.post("/api/v1/{asset_type}/{asset_id}/comments/{comment_id}/replies", Router.Access.SIGNED,
                call -> PostsArea.wrap("comment", json(create(call, comment(call.longPath("comment_id"))), call.user(), call.baseUrl())));
        router.get("/api/v2/comments/{comment_id}", Router.Access.SIGNED,
                call -> PostsArea.wrap("comment", json(comment(call.longPath("comment_id")), call.user(), call.baseUrl())));
        router.get("/api/v2/comments/{comment_id}/replies", Router.Access.SIGNED, call -> {
            Comment parent = comment(call.longPath("comment_id"));
            return Router.page(call, "replies", list(c -> c.parent == parent), COMMENTS_PER_PAGE,
                    reply -> json(reply, call.user(), call.baseUrl()));
        });
        router.delete("/api/v1/comments/{comment_id}", Router.Access.SIGNED, call -> {
            Comment comment = comment(call.longPath("comment_id"));
            boolean postAuthor = comment.assetType.equals("posts") && posts.post(comment.assetId).authorId == call.user().id;
            if (comment.authorId != call.user().id && !postAuthor) {
                throw new Router.Failure(403, "comment", "not_author");
            }
            List<Comment> gone = list(c -> c == comment || c.parent == comment);
            comments.removeAll(gone);
            if (comment.assetType.equals("posts")) {
                PostsArea.Post post = posts.post(comment.assetId);
                post.commentsCount = Math.max(0, post.commentsCount - gone.size());
            }
            return new JsonObject();
        });
        router.post("/api/v1/comments/{comment_id}/reports", Router.Access.SIGNED,
                call -> PostsArea.wrap("report", posts.report(call.user(), "Comment",
                        comment(call.longPath("comment_id")).id, call.string("reason"))));
        router.post("/api/v1/comments/{comment_id}/like", Router.Access.SIGNED, call -> {
            comment(call.longPath("comment_id")).likers.add(call.user().id);
            return new JsonObject();
        });
        router.delete("/api/v1/comments/{comment_id}/like", Router.Access.SIGNED, call -> {
            if (!comment(call.longPath("comment_id")).likers.remove(call.user().id)) {
                throw new Router.Failure(404, "like", "not_found");
            }
            return new JsonObject();
        });
        router.get("/api/v2/account/likes", Router.Access.SIGNED, call -> {
            String type = call.query("likeable_type");
            JsonArray likes = new JsonArray();
            for (String value : call.queries("likeable_ids[]")) {
                long id = Long.parseLong(value);
                if (liked(type, id, call.user())) {
                    JsonObject like = new JsonObject();
                    like.addProperty("likeable_type", type);
                    like.addProperty("likeable_id", id);
                    likes.add(like);
                }
            }
            return PostsArea.wrap("likes", likes);
        });
    }

    private boolean liked(String type, long id, Users.User user) {
        if ("Comment".equals(type)) {
            for (Comment comment : comments) {
                if (comment.id == id) {
                    return comment.likers.contains(user.id);
                }
            }
            return false;
        }
        if ("Post".equals(type)) {
            try {
                return posts.post(id).likers.contains(user.id);
            } catch (Router.Failure gone) {
                return false;
            }
        }
        if ("File".equals(type)) {
            return archive.liked(id, user);
        }
        throw new Router.Failure(422, "likeable_type", "invalid");
    }

    /**
     * A new comment, or a reply to the parent, on the asset of the path: its text, the photos and
     * videos uploaded for it, Giphy GIFs, a sticker the user may post, the preview of a link and
     * the people it mentions.
     */
    private Comment create(Router.Call call, Comment parent) {
        // A comment on a comment (as the comment bar sends a reply) is a reply to it.
        boolean onComment = parent == null && call.path("asset_type").equals("comments");
        if (onComment) {
            parent = comment(call.longPath("asset_id"));
        }
        String type = onComment ? parent.assetType : assetType(call);
        long assetId = onComment ? parent.assetId : call.longPath("asset_id");
        PostsArea.Post post = type.equals("posts") ? posts.post(assetId) : null;
        if (parent != null && (!parent.assetType.equals(type) || parent.assetId != assetId)) {
            throw new Router.Failure(404, "comment", "not_found");
        }
        String text = call.string("text");
        List<String> images = uploads(call, "image_keys");
        List<String> videos = uploads(call, "video_keys");
        List<String> gifs = strings(call.body.get("giphy_gif_ids"));
        JsonObject sticker = call.body.has("sticker_id") && !call.body.get("sticker_id").isJsonNull()
                ? purchases.sticker(call.body.get("sticker_id").getAsLong(), call.user()) : null;
        String link = call.string("external_link_url");
        if ((text == null || text.trim().isEmpty()) && images.isEmpty() && videos.isEmpty() && gifs.isEmpty()
                && sticker == null && link == null) {
            throw new Router.Failure(422, "text", "blank");
        }
        Comment comment = new Comment(++lastId, type, assetId, parent, call.user().id, text == null ? "" : text.trim(), Instant.now().toString());
        comment.images.addAll(images);
        comment.videos.addAll(videos);
        comment.gifs.addAll(gifs);
        comment.sticker = sticker;
        comment.link = link == null ? null : linkPreviews.preview(link);
        for (String id : strings(call.body.get("mentioned_user_ids"))) {
            Users.User mentioned = users.byId(Long.parseLong(id));
            if (mentioned == null) {
                throw new Router.Failure(422, "mentioned_user_ids", "not_found");
            }
            comment.mentions.add(mentioned.id);
        }
        comments.add(comment);
        if (post != null) {
            post.commentsCount++;
        }
        return comment;
    }

    /** The keys under the name, each of a file uploaded to the bucket; 422 for one that isn't. */
    private List<String> uploads(Router.Call call, String name) {
        List<String> keys = strings(call.body.get(name));
        for (String key : keys) {
            if (!profiles.uploaded(key)) {
                throw new Router.Failure(422, name, "not_uploaded");
            }
        }
        return keys;
    }

    private static List<String> strings(com.google.gson.JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            array.getAsJsonArray().forEach(element -> list.add(element.getAsString()));
        }
        return list;
    }

    private static String assetType(Router.Call call) {
        String type = call.path("asset_type");
        if (!type.equals("posts") && !type.equals("files")) {
            throw new Router.Failure(404, "asset_type", "not_found");
        }
        return type;
    }

    private Comment comment(long id) {
        for (Comment comment : comments) {
            if (comment.id == id) {
                return comment;
            }
        }
        throw new Router.Failure(404, "comment", "not_found");
    }

    private List<Comment> list(java.util.function.Predicate<Comment> filter) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments) {
            if (filter.test(comment)) {
                list.add(comment);
            }
        }
        return list;
    }

    /** A comment as the viewer sees it (the app's CommentDto). */
    private JsonObject json(Comment comment, Users.User viewer, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.id);
        if (comment.parent == null) {
            json.add("parent_id", null);
        } else {
            json.addProperty("parent_id", comment.parent.id);
        }
        json.add("author", posts.author(users.byId(comment.authorId), viewer));
        json.addProperty("content", comment.content);
        json.addProperty("created_at", comment.createdAt);
        json.addProperty("likes_count", comment.likers.size());
        json.addProperty("liked", comment.likers.contains(viewer.id));
        json.addProperty("replies_count", list(c -> c.parent == comment).size());
        JsonArray images = new JsonArray();
        comment.images.forEach(key -> images.add(image(images.size() + 1, baseUrl + "/" + ProfileArea.BUCKET + "/" + key)));
        json.add("images", images);
        JsonArray videos = new JsonArray();
        for (String key : comment.videos) {
            String url = baseUrl + "/" + ProfileArea.BUCKET + "/" + key;
            JsonObject version = new JsonObject();
            version.addProperty("base_url", url);
            version.addProperty("thumbnail_url", url);
            version.addProperty("width", 0);
            version.addProperty("height", 0);
            JsonObject versions = new JsonObject();
            for (String quality : new String[]{"low_quality", "medium_quality", "high_quality"}) {
                versions.add(quality, version);
            }
            JsonObject video = new JsonObject();
            video.addProperty("id", videos.size() + 1);
            video.add("versions", versions);
            video.addProperty("playlist_url", url);
            video.addProperty("check_for_ad", false);
            video.addProperty("thumbnail_url", url);
            videos.add(video);
        }
        json.add("videos", videos);
        JsonArray gifs = new JsonArray();
        for (String id : comment.gifs) {
            JsonObject gif = new JsonObject();
            gif.add("webp", image(gifs.size() + 1, baseUrl + "/giphy/media/" + id + "/giphy.gif"));
            gifs.add(gif);
        }
        json.add("gifs", gifs);
        json.add("sticker", comment.sticker);
        JsonArray mentions = new JsonArray();
        for (long id : comment.mentions) {
            String name = users.byId(id).displayName;
            int at = comment.content.indexOf("@" + name);
            int start = at >= 0 ? at : comment.content.indexOf(name);
            if (start >= 0) {
                JsonObject mention = new JsonObject();
                mention.addProperty("user_id", id);
                JsonArray indices = new JsonArray();
                indices.add(start);
                indices.add(start + (at >= 0 ? 1 : 0) + name.length());
                mention.add("indices", indices);
                mentions.add(mention);
            }
        }
        json.add("mentions", mentions);
        json.add("hashtags", posts.entities(comment.content, '#', "text"));
        JsonArray links = new JsonArray();
        if (comment.link != null) {
            JsonObject link = new JsonObject();
            link.add("canonical_url", comment.link.get("canonical_url"));
            JsonObject metadata = comment.link.deepCopy();
            metadata.remove("canonical_url");
            link.add("og_metadata", metadata);
            links.add(link);
        }
        json.add("external_links", links);
        return json;
    }

    /** An image at the url in the versions the app reads (its CommonImageVersionsDto). */
    private static JsonObject image(int id, String url) {
        JsonObject versions = new JsonObject();
        for (String name : new String[]{"original", "height_1024"}) {
            JsonObject version = new JsonObject();
            version.addProperty("base_url", url);
            version.addProperty("thumbnail_url", url);
            versions.add(name, version);
        }
        JsonObject image = new JsonObject();
        image.addProperty("id", id);
        image.add("versions", versions);
        return image;
    }

    static final class Comment {
        final long id;
        final String assetType;
        final long assetId;
        final Comment parent;
        final long authorId;
        final String content;
        final String createdAt;
        final Set<Long> likers = new LinkedHashSet<>();
        final List<String> images = new ArrayList<>();
        final List<String> videos = new ArrayList<>();
        final List<String> gifs = new ArrayList<>();
        final List<Long> mentions = new ArrayList<>();
        JsonObject sticker;
        /** The preview of the linked page (LinkPreviewsArea), or null. */
        JsonObject link;

        Comment(long id, String assetType, long assetId, Comment parent, long authorId, String content, String createdAt) {
            this.id = id;
            this.assetType = assetType;
            this.assetId = assetId;
            this.parent = parent;
            this.authorId = authorId;
            this.content = content;
            this.createdAt = createdAt;
        }
    }
}
