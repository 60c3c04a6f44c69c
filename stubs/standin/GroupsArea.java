// Stand-in for the app's backend (the groups area: the groups, their members and membership requests): written for this project.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The groups, each with its members, admins and pending membership requests. A mandatory group
 * takes in every new user and can't be left; anyone joins a public group at once, a private one
 * only once an admin approves the request; a secret group is seen only by its members and joined
 * only by invitation. The members of a group that is not public are seen only by its members; the
 * requests only by its admins.
 */
final class GroupsArea {

    static final int GROUPS_PER_PAGE = 25;
    static final int MEMBERS_PER_PAGE = 25;

    private final Users users;
    private final List<Group> groups = new ArrayList<>();
    private long lastId;

    GroupsArea(Users users) {
        this.users = users;
    }

    void routes(Router router) {
        router.get("/api/v2/account/groups", Router.Access.SIGNED,
                call -> Router.page(call, "groups", memberGroups(call.user()), GROUPS_PER_PAGE,
                        group -> json(group, call.user())));
        router.get("/api/v1/groups/{key}", Router.Access.SIGNED, call -> json(visible(call), call.user()));
        router.get("/api/v2/groups/{key}", Router.Access.SIGNED,
                call -> wrap("group", json(visible(call), call.user())));
        router.get("/api/v2/groups/{key}/members", Router.Access.SIGNED, call -> {
            Group group = visible(call);
            if (!group.membershipType.equals("public") && !group.members.contains(call.user().id)) {
                throw new Router.Failure(403, "group", "members_only");
            }
            return Router.page(call, "users", usersOf(group.members), MEMBERS_PER_PAGE, GroupsArea::participant);
        });
        router.post("/api/v2/groups/{key}/membership", Router.Access.SIGNED, this::join);
        router.delete("/api/v2/groups/{key}/membership", Router.Access.SIGNED, call -> {
            Group group = visible(call);
            if (!group.members.contains(call.user().id)) {
                throw new Router.Failure(404, "membership", "not_found");
            }
            if (group.membershipType.equals("mandatory")) {
                throw new Router.Failure(422, "membership", "mandatory");
            }
            group.members.remove(call.user().id);
            group.admins.remove(call.user().id);
            return new JsonObject();
        });
        router.delete("/api/v2/groups/{key}/membership_request", Router.Access.SIGNED, call -> {
            if (!visible(call).requests.remove(call.user().id)) {
                throw new Router.Failure(404, "membership_request", "not_found");
            }
            return new JsonObject();
        });
        router.get("/api/v2/groups/{key}/membership_requests", Router.Access.SIGNED, call -> {
            Group group = administered(call);
            return Router.page(call, "group_membership_requests", usersOf(group.requests), MEMBERS_PER_PAGE,
                    user -> request(group, user, call.user()));
        });
        router.post("/api/v2/groups/{key}/membership_requests/{user_id}/approve", Router.Access.SIGNED, call -> {
            Group group = administered(call);
            long userId = requester(group, call);
            group.requests.remove(userId);
            group.members.add(userId);
            return new JsonObject();
        });
        router.post("/api/v2/groups/{key}/membership_requests/{user_id}/ignore", Router.Access.SIGNED, call -> {
            Group group = administered(call);
            group.requests.remove(requester(group, call));
            return new JsonObject();
        });
    }

    /**
     * The app's GroupJoinRequestDto: a member at once of a public group, a pending request for a
     * private one. A secret group takes no one who asks, a mandatory one has them already.
     */
    private JsonObject join(Router.Call call) {
        Group group = visible(call);
        Users.User user = call.user();
        if (group.members.contains(user.id)) {
            throw new Router.Failure(422, "membership", "taken");
        }
        JsonObject json = new JsonObject();
        switch (group.membershipType) {
            case "public":
                group.members.add(user.id);
                json.add("group_membership", json(group, user));
                json.add("group_membership_request", null);
                return json;
            case "private":
                group.requests.add(user.id);
                json.add("group_membership", null);
                json.add("group_membership_request", request(group, user, user));
                return json;
            default:
                throw new Router.Failure(403, "membership", "invitation_only");
        }
    }

    /** The group of the path unless it is secret and the caller not a member; 404 otherwise. */
    private Group visible(Router.Call call) {
        Group group = byKey(call.path("key"));
        if (group == null || group.membershipType.equals("secret") && !group.members.contains(call.user().id)) {
            throw new Router.Failure(404, "group", "not_found");
        }
        return group;
    }

    /** The group of the path when the caller is one of its admins; 403 otherwise. */
    private Group administered(Router.Call call) {
        Group group = visible(call);
        if (!group.admins.contains(call.user().id)) {
            throw new Router.Failure(403, "group", "admins_only");
        }
        return group;
    }

    /** The user id of the path when that user asks to join the group; 404 otherwise. */
    private static long requester(Group group, Router.Call call) {
        long userId = call.longPath("user_id");
        if (!group.requests.contains(userId)) {
            throw new Router.Failure(404, "membership_request", "not_found");
        }
        return userId;
    }

    private List<Users.User> usersOf(Set<Long> ids) {
        List<Users.User> list = new ArrayList<>();
        for (long id : ids) {
            list.add(users.byId(id));
        }
        return list;
    }

    /** A user's request to join a group: the app's GroupMembershipRequestDto. */
    private JsonObject request(Group group, Users.User user, Users.User viewer) {
        JsonObject json = new JsonObject();
        json.add("group", json(group, viewer));
        json.add("user", participant(user));
        return json;
    }

    /** A member as the app's ParticipantDto; friends and follows are not known here. */
    static JsonObject participant(Users.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("display_name", user.displayName);
        json.add("avatar", null);
        json.addProperty("verified", user.verified);
        json.addProperty("accepts_friend_requests", user.acceptsFriendRequests);
        json.add("relationship", null);
        json.addProperty("friends_count", 0);
        json.addProperty("posts_count", 0);
        json.addProperty("followable", false);
        json.addProperty("followed", false);
        return json;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject json = new JsonObject();
        json.add(name, value);
        return json;
    }

    /** Makes the user a member and an admin of the group. */
    void admin(Group group, Users.User user) {
        group.members.add(user.id);
        group.admins.add(user.id);
    }

    Group byKey(String key) {
        for (Group group : groups) {
            if (group.key.equals(key)) {
                return group;
            }
        }
        return null;
    }

    /**
     * A new group. membershipType is public, private, secret or mandatory; postingPermission is
     * everyone or admins_only (the app's MembershipType and PostingPermission values).
     */
    Group create(String key, String name, String description, String membershipType, String postingPermission) {
        Group group = new Group(++lastId, key, name, description, membershipType, postingPermission);
        groups.add(group);
        return group;
    }

    /** Makes a new user a member of every mandatory group. */
    void welcome(Users.User user) {
        for (Group group : groups) {
            if (group.membershipType.equals("mandatory")) {
                group.members.add(user.id);
            }
        }
    }

    /** Every group, in the order they were made. */
    List<Group> all() {
        return groups;
    }

    /** The groups the user belongs to, in the order they were made. */
    List<Group> memberGroups(Users.User user) {
        List<Group> member = new ArrayList<>();
        for (Group group : groups) {
            if (group.members.contains(user.id)) {
                member.add(group);
            }
        }
        return member;
    }

    /**
     * A group as the viewer sees it: the app's GroupDto, plus the id of its core Group. Groups here
     * have no layout of their own, so layout is left out for the default one.
     */
    JsonObject json(Group group, Users.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", group.id);
        json.addProperty("key", group.key);
        json.addProperty("name", group.name);
        json.addProperty("description", group.description);
        json.addProperty("membership_type", group.membershipType);
        json.addProperty("posting_permission", group.postingPermission);
        json.addProperty("hottest_filter_enabled", group.hottestFilterEnabled);
        json.addProperty("members_count", group.members.size());
        json.addProperty("user_role", group.admins.contains(viewer.id) ? "admin" : "member");
        json.addProperty("membership_status", group.members.contains(viewer.id) ? "member"
                : group.requests.contains(viewer.id) ? "requested" : "not_member");
        json.add("image", null);
        return json;
    }

    static final class Group {
        final long id;
        final String key;
        String name;
        String description;
        String membershipType;
        String postingPermission;
        boolean hottestFilterEnabled = true;
        final Set<Long> members = new LinkedHashSet<>();
        final Set<Long> admins = new LinkedHashSet<>();
        /** The users who asked to join, in the order they asked. */
        final Set<Long> requests = new LinkedHashSet<>();

        Group(long id, String key, String name, String description, String membershipType, String postingPermission) {
            this.id = id;
            this.key = key;
            this.name = name;
            this.description = description;
            this.membershipType = membershipType;
            this.postingPermission = postingPermission;
        }
    }
}
