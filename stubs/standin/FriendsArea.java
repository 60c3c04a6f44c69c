// Stand-in for the app's backend (the friends area: friend requests, friendships, follows, blocks and the people search): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Who is whose friend, the friend requests on their way (a request is named by the id of the other
 * user, as the app names it), who follows whom and who has blocked whom. A user seen by another
 * carries the relationship between the two.
 */
final class FriendsArea {

    static final int PER_PAGE = 25;

    private final Users users;
    /** The posts, which a user's card counts; set by BackendServer. */
    PostsArea posts;
    /** Friendships, each as "smaller id:larger id". */
    private final Set<String> friendships = new LinkedHashSet<>();
    /** Requests on their way, each as "sender id:receiver id", oldest first. */
    private final Set<String> requests = new LinkedHashSet<>();
    /** Requests that their receiver ignored, as "sender id:receiver id"; they cannot be sent again. */
    private final Set<String> ignoredRequests = new LinkedHashSet<>();
    /** Follows, as "follower id:followed id". */
    private final Set<String> follows = new LinkedHashSet<>();
    /** Blocks, as "blocker id:blocked id". */
    private final Set<String> blocks = new LinkedHashSet<>();

    FriendsArea(Users users) {
        this.users = users;
    }

    void routes(Router router) {
        router.post("/api/v1/friend_requests", Router.Access.SIGNED, this::sendRequest);
        router.get("/api/v1/friend_requests", Router.Access.SIGNED, call -> Router.page(call, "friend_requests",
                incoming(call.user()), PER_PAGE, sender -> wrap("sender", seenBy(sender, call.user()))));
        router.delete("/api/v1/friend_requests/{id}", Router.Access.SIGNED, call -> {
            // The sender withdraws it, or its receiver turns it down.
            Users.User other = user(call.longPath("id"));
            if (!requests.remove(pair(call.user(), other)) && !requests.remove(pair(other, call.user()))) {
                throw new Router.Failure(404, "friend_request", "not_found");
            }
            return new JsonObject();
        });
        router.post("/api/v1/friend_requests/{id}/accept", Router.Access.SIGNED, call -> {
            Users.User sender = user(call.longPath("id"));
            if (!requests.remove(pair(sender, call.user()))) {
                throw new Router.Failure(404, "friend_request", "not_found");
            }
            requests.remove(pair(call.user(), sender));
            friendships.add(friendship(sender, call.user()));
            return new JsonObject();
        });
        router.post("/api/v1/friend_requests/{id}/ignore", Router.Access.SIGNED, call -> {
            Users.User sender = user(call.longPath("id"));
            if (!requests.remove(pair(sender, call.user()))) {
                throw new Router.Failure(404, "friend_request", "not_found");
            }
            ignoredRequests.add(pair(sender, call.user()));
            return new JsonObject();
        });
        router.delete("/api/v1/friendships/{id}", Router.Access.SIGNED, call -> {
            if (!friendships.remove(friendship(call.user(), user(call.longPath("id"))))) {
                throw new Router.Failure(404, "friendship", "not_found");
            }
            return new JsonObject();
        });
        router.get("/api/v1/account/friends", Router.Access.SIGNED, call -> Router.page(call, "friends",
                friends(call.user()), PER_PAGE, friend -> wrap("friend", seenBy(friend, call.user()))));
        router.put("/api/v2/followed_users/{user_id}", Router.Access.SIGNED, call -> {
            Users.User followed = user(call.longPath("user_id"));
            if (followed.id == call.user().id || !followed.artist) {
                throw new Router.Failure(422, "user", "not_followable");
            }
            follows.add(pair(call.user(), followed));
            return new JsonObject();
        });
        router.delete("/api/v2/followed_users/{user_id}", Router.Access.SIGNED, call -> {
            if (!follows.remove(pair(call.user(), user(call.longPath("user_id"))))) {
                throw new Router.Failure(404, "followed_user", "not_found");
            }
            return new JsonObject();
        });
        router.get("/api/v2/users/{user_id}/friends", Router.Access.SIGNED,
                call -> users(call, friends(user(call.longPath("user_id")))));
        router.get("/api/v2/users/{user_id}/followed_users", Router.Access.SIGNED,
                call -> users(call, followed(user(call.longPath("user_id")))));
        router.get("/api/v2/users/{user_id}/followers", Router.Access.SIGNED,
                call -> users(call, followers(user(call.longPath("user_id")))));
        router.get("/api/v1/users", Router.Access.SIGNED, call -> Router.page(call, "participants",
                search(call.user(), call.query("query")), PER_PAGE, found -> seenBy(found, call.user())));
        router.get("/api/v1/users/{user_id}", Router.Access.SIGNED,
                call -> seenBy(user(call.longPath("user_id")), call.user()));
        router.post("/api/v1/users/{user_id}/ignore", Router.Access.SIGNED, this::block);
    }

    /** An artist's account, whom fans can follow; only an admin makes one. */
    void artist(String displayName) {
        Users.User artist = users.create();
        artist.displayName = displayName;
        artist.artist = true;
        artist.verified = true;
    }

    /** How the viewer relates to the user, as the app's Relationship values. */
    String relationship(Users.User user, Users.User viewer) {
        if (user.id == viewer.id) {
            return "self";
        } else if (friendships.contains(friendship(user, viewer))) {
            return "friend";
        } else if (requests.contains(pair(viewer, user))) {
            return "outgoing_friend_request";
        } else if (requests.contains(pair(user, viewer))) {
            return "incoming_friend_request";
        }
        return "no_relation";
    }

    int friendsCount(Users.User user) {
        return friends(user).size();
    }

    boolean follows(Users.User follower, Users.User followed) {
        return follows.contains(pair(follower, followed));
    }

    /** The requests waiting for the user's answer. */
    int requestsCount(Users.User user) {
        return incoming(user).size();
    }

    /**
     * Takes {"receiver_id": id}. Refusals carry the codes the app reads: friend_request ignored,
     * already_exists or disabled; user cannot_be_anonymous; sender cannot_send_to_itself.
     */
    private JsonObject sendRequest(Router.Call call) {
        Users.User sender = call.user();
        Integer receiverId = call.integer("receiver_id");
        Users.User receiver = user(receiverId == null ? 0 : receiverId);
        if (sender.isAnonymous()) {
            throw new Router.Failure(422, "user", "cannot_be_anonymous");
        }
        if (receiver.id == sender.id) {
            throw new Router.Failure(422, "sender", "cannot_send_to_itself");
        }
        if (ignoredRequests.contains(pair(sender, receiver)) || blocks.contains(pair(receiver, sender))) {
            throw new Router.Failure(422, "friend_request", "ignored");
        }
        if (!"no_relation".equals(relationship(receiver, sender))) {
            throw new Router.Failure(422, "friend_request", "already_exists");
        }
        if (!receiver.acceptsFriendRequests) {
            throw new Router.Failure(422, "friend_request", "disabled");
        }
        requests.add(pair(sender, receiver));
        return wrap("friend_request", wrap("receiver", seenBy(receiver, sender)));
    }

    /**
     * The user no longer reaches the caller: friendship, requests and follows between the two
     * end, and the user's requests are refused from now on. Refusals carry the codes the app
     * reads: user must_be_user (no such user) and user cannot_be_self.
     */
    private JsonObject block(Router.Call call) {
        Users.User blocker = call.user();
        Users.User blocked;
        try {
            blocked = users.byId(Long.parseLong(call.path("user_id")));
        } catch (NumberFormatException e) {
            blocked = null;
        }
        if (blocked == null) {
            throw new Router.Failure(422, "user", "must_be_user");
        }
        if (blocked.id == blocker.id) {
            throw new Router.Failure(422, "user", "cannot_be_self");
        }
        friendships.remove(friendship(blocker, blocked));
        requests.remove(pair(blocker, blocked));
        requests.remove(pair(blocked, blocker));
        follows.remove(pair(blocker, blocked));
        follows.remove(pair(blocked, blocker));
        blocks.add(pair(blocker, blocked));
        return new JsonObject();
    }

    private JsonObject users(Router.Call call, List<Users.User> list) {
        return Router.page(call, "users", list, PER_PAGE, user -> seenBy(user, call.user()));
    }

    /** Users whose display name holds the text, the caller and blocked users left out. */
    private List<Users.User> search(Users.User viewer, String text) {
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<Users.User> found = new ArrayList<>();
        for (long id = 1; users.byId(id) != null; id++) {
            Users.User user = users.byId(id);
            if (user.id != viewer.id && !user.displayName.isEmpty() && !blocked(user, viewer)
                    && user.displayName.toLowerCase(Locale.ROOT).contains(query)) {
                found.add(user);
            }
        }
        return found;
    }

    private boolean blocked(Users.User one, Users.User other) {
        return blocks.contains(pair(one, other)) || blocks.contains(pair(other, one));
    }

    private List<Users.User> incoming(Users.User receiver) {
        List<Users.User> senders = new ArrayList<>();
        for (String request : requests) {
            if (second(request) == receiver.id) {
                senders.add(users.byId(first(request)));
            }
        }
        return senders;
    }

    private List<Users.User> friends(Users.User user) {
        List<Users.User> friends = new ArrayList<>();
        for (String friendship : friendships) {
            if (first(friendship) == user.id) {
                friends.add(users.byId(second(friendship)));
            } else if (second(friendship) == user.id) {
                friends.add(users.byId(first(friendship)));
            }
        }
        return friends;
    }

    private List<Users.User> followed(Users.User follower) {
        List<Users.User> followed = new ArrayList<>();
        for (String follow : follows) {
            if (first(follow) == follower.id) {
                followed.add(users.byId(second(follow)));
            }
        }
        return followed;
    }

    private List<Users.User> followers(Users.User followed) {
        List<Users.User> followers = new ArrayList<>();
        for (String follow : follows) {
            if (second(follow) == followed.id) {
                followers.add(users.byId(first(follow)));
            }
        }
        return followers;
    }

    /** A user as the viewer sees them: the legacy Participant and the app's FriendDto share this shape. */
    JsonObject seenBy(Users.User user, Users.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("display_name", user.displayName);
        json.addProperty("relationship", relationship(user, viewer));
        json.addProperty("accepts_friend_requests", user.acceptsFriendRequests);
        json.addProperty("verified", user.verified);
        json.add("avatar", null);
        json.addProperty("friends_count", friendsCount(user));
        json.addProperty("posts_count", posts.countBy(user));
        return json;
    }

    private Users.User user(long id) {
        Users.User user = users.byId(id);
        if (user == null) {
            throw new Router.Failure(404, "user", "not_found");
        }
        return user;
    }

    private static String pair(Users.User from, Users.User to) {
        return from.id + ":" + to.id;
    }

    private static String friendship(Users.User one, Users.User other) {
        return Math.min(one.id, other.id) + ":" + Math.max(one.id, other.id);
    }

    private static long first(String pair) {
        return Long.parseLong(pair.substring(0, pair.indexOf(':')));
    }

    private static long second(String pair) {
        return Long.parseLong(pair.substring(pair.indexOf(':') + 1));
    }

    private static JsonObject wrap(String name, JsonObject value) {
        JsonObject json = new JsonObject();
        json.add(name, value);
        return json;
    }
}
