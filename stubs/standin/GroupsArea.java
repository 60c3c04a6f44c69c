// Stand-in for the app's backend (the groups area: the groups and their members): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The groups, each with its members. A mandatory group takes in every new user. Serves the groups
 * of the signed-in account and a group by its key; memberships come with the groups issue.
 */
final class GroupsArea {

    static final int GROUPS_PER_PAGE = 25;

    private final List<Group> groups = new ArrayList<>();
    private long lastId;

    void routes(Router router) {
        router.get("/api/v2/account/groups", Router.Access.SIGNED,
                call -> Router.page(call, "groups", memberGroups(call.user()), GROUPS_PER_PAGE,
                        group -> json(group, call.user())));
        router.get("/api/v1/groups/{key}", Router.Access.SIGNED, call -> {
            Group group = byKey(call.path("key"));
            if (group == null) {
                throw new Router.Failure(404, "group", "not_found");
            }
            return json(group, call.user());
        });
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
     * have no admins yet and no layout of their own, so layout is left out for the default one.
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
        json.addProperty("user_role", "member");
        json.addProperty("membership_status", group.members.contains(viewer.id) ? "member" : "not_member");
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
