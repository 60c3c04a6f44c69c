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

    CommentsArea(Users users, PostsArea posts) {
        this.users = users;
        this.posts = posts;
    }

    void routes(Router router) {
        router.get("/api/v2/{asset_type}/{asset_id}/comments", Router.Access.SIGNED, call -> {
            String type = assetType(call);
            long assetId = call.longPath("asset_id");
            return Router.page(call, "comments", list(c -> c.assetType.equals(type) && c.assetId == assetId && c.parent == null),
                    COMMENTS_PER_PAGE, comment -> json(comment, call.user()));
        });
        router.post("/api/v1/{asset_type}/{asset_id}/comments", Router.Access.SIGNED,
                call -> PostsArea.wrap("comment", json(create(call, null), call.user())));
        router.post("/api/v1/{asset_type}/{asset_id}/comments/{comment_id}/replies", Router.Access.SIGNED,
                call -> PostsArea.wrap("comment", json(create(call, comment(call.longPath("comment_id"))), call.user())));
        router.get("/api/v2/comments/{comment_id}", Router.Access.SIGNED,
                call -> PostsArea.wrap("comment", json(comment(call.longPath("comment_id")), call.user())));
        router.get("/api/v2/comments/{comment_id}/replies", Router.Access.SIGNED, call -> {
            Comment parent = comment(call.longPath("comment_id"));
            return Router.page(call, "replies", list(c -> c.parent == parent), COMMENTS_PER_PAGE,
                    reply -> json(reply, call.user()));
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

    /** A new comment, or a reply to the parent, on the asset of the path. */
    private Comment create(Router.Call call, Comment parent) {
        String type = assetType(call);
        long assetId = call.longPath("asset_id");
        PostsArea.Post post = type.equals("posts") ? posts.post(assetId) : null;
        if (parent != null && (!parent.assetType.equals(type) || parent.assetId != assetId)) {
            throw new Router.Failure(404, "comment", "not_found");
        }
        String text = call.required("text");
        Comment comment = new Comment(++lastId, type, assetId, parent, call.user().id, text, Instant.now().toString());
        comments.add(comment);
        if (post != null) {
            post.commentsCount++;
        }
        return comment;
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
    private JsonObject json(Comment comment, Users.User viewer) {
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
        json.add("images", new JsonArray());
        json.add("videos", new JsonArray());
        json.add("gifs", new JsonArray());
        json.add("mentions", new JsonArray());
        json.add("hashtags", posts.entities(comment.content, '#', "text"));
        json.add("external_links", new JsonArray());
        return json;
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
