// Stand-in for the app's backend (the account area: startup information, the signed-in account and other users' accounts): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The signed-in user's account as the app reads it (the legacy User and the AccountDto share one
 * JSON shape), the startup information, the custom user fields and their values, the display
 * name, email, mailing list, legal consent and onboarding, push registrations, and other users'
 * accounts as the signed-in user sees them.
 */
final class AccountArea {

    private final Users users;
    private final GroupsArea groups;
    private final ConfigurationArea configuration;
    private final List<Field> fields = new ArrayList<>();
    /** Friends, requests and follows; set by BackendServer once the friends area is made. */
    FriendsArea friends;
    /** The conversations, whose unread messages startup counts; set by BackendServer. */
    MessagesArea messages;
    /** The avatars; set by BackendServer once the profile area is made. */
    ProfileArea profiles;
    /** What each user owns, from the purchases area. */
    PurchasesArea purchases;
    /** The posts, which the accounts count; set by BackendServer. */
    PostsArea posts;

    AccountArea(Users users, GroupsArea groups, ConfigurationArea configuration) {
        this.users = users;
        this.groups = groups;
        this.configuration = configuration;
    }

    void routes(Router router) {
        router.get("/api/v1/startup", Router.Access.OPTIONAL, call -> startup(call.user()));
        router.get("/api/v1/account", Router.Access.SIGNED, call -> wrap("user", json(call.user())));
        router.put("/api/v1/account", Router.Access.SIGNED, this::update);
        router.get("/api/v1/accounts/{id}", Router.Access.SIGNED, call -> {
            Users.User other = users.byId(call.longPath("id"));
            if (other == null) {
                throw new Router.Failure(404, "user", "not_found");
            }
            return wrap("user", seenBy(other, call.user()));
        });
        router.get("/api/v2/custom_user_fields", Router.Access.SIGNED, call -> {
            JsonArray list = new JsonArray();
            fields.forEach(field -> list.add(field.json()));
            return wrap("custom_user_fields", list);
        });
        router.post("/api/v2/account/custom_user_values", Router.Access.SIGNED, this::updateCustomValues);
        router.post("/api/v2/account/display_name", Router.Access.SIGNED, this::changeDisplayName);
        router.post("/api/v2/account/email", Router.Access.SIGNED, this::changeEmail);
        router.get("/api/v1/account/mailing_list", Router.Access.SIGNED, call -> {
            JsonObject json = new JsonObject();
            json.addProperty("subscribed", call.user().mailingListOptIn);
            return json;
        });
        router.put("/api/v1/account/legal_documents", Router.Access.SIGNED, this::agreeToLegalDocuments);
        router.post("/api/v1/account/onboarding_completion", Router.Access.SIGNED, call -> {
            call.user().onboardingCompleted = true;
            return wrap("user", json(call.user()));
        });
        router.get("/api/v1/account/pubnub_publish_key", Router.Access.SIGNED, call -> {
            Users.User user = call.user();
            // Only a user who may stream publishes to the live chat; the key is made on first ask.
            if (user.canStream && user.pubnubPublishKey == null) {
                user.pubnubPublishKey = "pub-" + Users.token(16);
            }
            JsonObject json = new JsonObject();
            json.addProperty("pubnub_publish_key", user.canStream ? user.pubnubPublishKey : null);
            return json;
        });
        router.post("/api/v1/push_registrations", Router.Access.SIGNED, call -> {
            call.user().pushRegistrations.put(call.required("device_id"), call.required("registration_id"));
            return new JsonObject();
        });
    }

    /**
     * A custom user field. valueType is text, long_text, url or date (the app's CustomFieldType
     * values); a field that is not public is shown to its user only.
     */
    void defineField(String title, String valueType, boolean mandatory, boolean showOnOnboarding, boolean isPublic) {
        fields.add(new Field(fields.size() + 1, title, valueType, mandatory, showOnOnboarding, isPublic));
    }

    /** The account of its own user: the legacy User and the AccountDto of the app. */
    JsonObject json(Users.User user) {
        JsonArray walls = new JsonArray();
        groups.memberGroups(user).forEach(group -> walls.add(group.key));
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("email", user.email);
        json.addProperty("display_name", user.displayName);
        json.add("avatar", profiles.avatar(user.id));
        json.addProperty("relationship", "self");
        json.addProperty("accepts_friend_requests", user.acceptsFriendRequests);
        json.addProperty("facebook_uid", user.facebookUid);
        json.addProperty("artist", user.artist);
        json.addProperty("can_push", user.canPush);
        json.addProperty("can_stream", user.canStream);
        json.add("accessible_walls", walls);
        json.addProperty("role", user.role);
        json.addProperty("verified", user.verified);
        json.addProperty("email_confirmation_required", configuration.emailConfirmationRequired);
        json.addProperty("email_confirmed", user.emailConfirmed);
        json.addProperty("followed", false);
        json.addProperty("followable", user.artist);
        json.addProperty("friends_count", friends.friendsCount(user));
        json.addProperty("posts_count", posts.countBy(user));
        json.add("custom_user_values", customValues(user, true));
        json.addProperty("trial_taken", false);
        if (user.agreedPrivacyPolicyVersion == null) {
            json.add("agreed_legal", null);
        } else {
            JsonObject agreed = new JsonObject();
            agreed.addProperty("privacy_policy_version", user.agreedPrivacyPolicyVersion);
            agreed.addProperty("terms_conditions_version", user.agreedTermsConditionsVersion);
            json.add("agreed_legal", agreed);
        }
        json.addProperty("onboarding_completed", user.onboardingCompleted);
        return json;
    }

    /** Another user's account as the viewer sees it (the app's FriendAccountDto): public values only. */
    private JsonObject seenBy(Users.User user, Users.User viewer) {
        boolean self = user.id == viewer.id;
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("display_name", user.displayName);
        json.addProperty("relationship", friends.relationship(user, viewer));
        json.addProperty("accepts_friend_requests", user.acceptsFriendRequests);
        json.addProperty("verified", user.verified);
        json.add("avatar", profiles.avatar(user.id));
        json.addProperty("friends_count", friends.friendsCount(user));
        json.addProperty("posts_count", posts.countBy(user));
        json.addProperty("followed", friends.follows(viewer, user));
        json.addProperty("followable", user.artist);
        json.add("custom_user_values", customValues(user, self));
        return json;
    }

    private JsonArray customValues(Users.User user, boolean withPrivate) {
        JsonArray values = new JsonArray();
        for (Map.Entry<Integer, String> entry : user.customValues.entrySet()) {
            Field field = fields.get(entry.getKey() - 1);
            if (!withPrivate && !field.isPublic) {
                continue;
            }
            JsonObject value = new JsonObject();
            value.addProperty("field_id", field.id);
            value.addProperty("value", entry.getValue());
            value.addProperty("url_type", field.valueType.equals("url") ? socialNetwork(entry.getValue()) : null);
            values.add(value);
        }
        return values;
    }

    /**
     * The startup information: the user (null when the request is not signed) with the counts
     * the app shows as badges. Unread messages, friend requests and purchases come from their
     * areas; posts and activities have none to count yet.
     */
    private JsonObject startup(Users.User user) {
        JsonObject unreadPostCounts = new JsonObject();
        JsonObject json = new JsonObject();
        json.add("user", user == null ? null : json(user));
        if (user != null) {
            groups.memberGroups(user).forEach(group -> unreadPostCounts.addProperty(group.key, 0));
        }
        json.addProperty("unread_messages_count", user == null ? 0 : messages.unreadCount(user));
        json.addProperty("friend_requests_count", user == null ? 0 : friends.requestsCount(user));
        json.add("unread_post_counts", unreadPostCounts);
        json.add("owned_products", purchases.ownedProducts(user));
        json.add("owned_subscriptions", purchases.ownedSubscriptions(user));
        json.addProperty("unread_activities_total_count", 0);
        return json;
    }

    /**
     * Changes the fields the request holds; null ones stay as they are. Nothing changes unless all are valid.
     * The onboarding screen saves the account this way, so an update completes the onboarding.
     */
    private JsonObject update(Router.Call call) {
        Users.User user = call.user();
        String displayName = call.string("display_name") == null ? null : displayName(user, call.string("display_name"));
        String email = call.string("email") == null ? null : email(user, call.string("email"));
        Boolean mailingListOptIn = call.bool("mailing_list_opt_in");
        if (displayName != null) {
            user.displayName = displayName;
        }
        if (email != null) {
            setEmail(user, email);
        }
        if (mailingListOptIn != null) {
            user.mailingListOptIn = mailingListOptIn;
        }
        user.onboardingCompleted = true;
        return wrap("user", json(user));
    }

    /**
     * Takes {"values": {"<field id>": "value", ...}}. An empty value removes the user's value; a
     * mandatory field cannot be emptied. Nothing is stored unless every value is valid.
     */
    private JsonObject updateCustomValues(Router.Call call) {
        Users.User user = call.user();
        JsonElement values = call.body.get("values");
        if (values == null || !values.isJsonObject()) {
            throw new Router.Failure(422, "values", "blank");
        }
        Set<Map.Entry<String, JsonElement>> entries = values.getAsJsonObject().entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            Field field = field(entry.getKey());
            String value = entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString().trim();
            if (value.isEmpty() ? field.mandatory : !field.accepts(value)) {
                throw new Router.Failure(422, entry.getKey(), value.isEmpty() ? "blank" : "invalid");
            }
        }
        for (Map.Entry<String, JsonElement> entry : entries) {
            int id = field(entry.getKey()).id;
            String value = entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString().trim();
            if (value.isEmpty()) {
                user.customValues.remove(id);
            } else {
                user.customValues.put(id, value);
            }
        }
        return wrap("custom_user_values", customValues(user, true));
    }

    private Field field(String id) {
        try {
            int index = Integer.parseInt(id) - 1;
            if (index >= 0 && index < fields.size()) {
                return fields.get(index);
            }
        } catch (NumberFormatException ignored) {
            // Not a field id: refused below like an unknown one.
        }
        throw new Router.Failure(422, id, "unknown_field");
    }

    /**
     * Answers 200 with the user, or 422 with the codes SettingsServiceImpl reads: a taken name is
     * display_name not_available; an anonymous user, who has no account to name yet, gets user
     * display_name_change_unavailable.
     */
    private JsonObject changeDisplayName(Router.Call call) {
        Users.User user = call.user();
        if (user.isAnonymous()) {
            throw new Router.Failure(422, "user", "display_name_change_unavailable");
        }
        user.displayName = displayName(user, call.required("display_name"));
        return wrap("user", json(user));
    }

    /** The trimmed name, when it is not blank and no other user has it. */
    private String displayName(Users.User user, String displayName) {
        String name = displayName.trim();
        if (name.isEmpty()) {
            throw new Router.Failure(422, "display_name", "blank");
        }
        Users.User holder = users.byDisplayName(name);
        if (holder != null && holder != user) {
            throw new Router.Failure(422, "display_name", "not_available");
        }
        return name;
    }

    /** The new address applies at once, as the configuration asks for no confirmation. */
    private JsonObject changeEmail(Router.Call call) {
        setEmail(call.user(), email(call.user(), call.required("email")));
        JsonObject email = new JsonObject();
        email.addProperty("requires_confirmation", configuration.emailConfirmationRequired);
        return wrap("email", email);
    }

    /** The well-formed address, when no other user has it. */
    private String email(Users.User user, String email) {
        String address = Users.email(email);
        Users.User holder = users.byEmail(address);
        if (holder != null && holder != user) {
            throw new Router.Failure(422, "email", "taken");
        }
        return address;
    }

    /** A new address is not confirmed yet. */
    private static void setEmail(Users.User user, String address) {
        if (!address.equals(user.email)) {
            user.email = address;
            user.emailConfirmed = false;
        }
    }

    /** Records the versions agreed to; a version newer than the current one is refused. */
    private JsonObject agreeToLegalDocuments(Router.Call call) {
        Users.User user = call.user();
        Integer privacyPolicy = call.integer("privacy_policy_version");
        Integer termsConditions = call.integer("terms_conditions_version");
        if (privacyPolicy == null || privacyPolicy < 0 || privacyPolicy > configuration.version("privacy_policy")) {
            throw new Router.Failure(422, "privacy_policy_version", "invalid");
        }
        if (termsConditions == null || termsConditions < 0 || termsConditions > configuration.version("terms_conditions")) {
            throw new Router.Failure(422, "terms_conditions_version", "invalid");
        }
        user.agreedPrivacyPolicyVersion = privacyPolicy;
        user.agreedTermsConditionsVersion = termsConditions;
        return wrap("user", json(user));
    }

    /** The social network a link points to, by its host, as the app's SocialNetwork values; null for another site. */
    private static String socialNetwork(String url) {
        try {
            String host = new URI(url).getHost();
            if (host != null) {
                host = host.toLowerCase(Locale.ROOT);
                for (String network : new String[]{"facebook", "instagram", "linkedin", "soundcloud", "reddit", "spotify", "twitter"}) {
                    if (host.equals(network + ".com") || host.endsWith("." + network + ".com")) {
                        return network;
                    }
                }
            }
        } catch (URISyntaxException ignored) {
            // Values of url fields were checked when stored.
        }
        return null;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject json = new JsonObject();
        json.add(name, value);
        return json;
    }

    private static final class Field {
        final int id;
        final String title;
        final String valueType;
        final boolean mandatory;
        final boolean showOnOnboarding;
        final boolean isPublic;

        Field(int id, String title, String valueType, boolean mandatory, boolean showOnOnboarding, boolean isPublic) {
            this.id = id;
            this.title = title;
            this.valueType = valueType;
            this.mandatory = mandatory;
            this.showOnOnboarding = showOnOnboarding;
            this.isPublic = isPublic;
        }

        /** A url must be an http(s) address; a date is yyyy-MM-dd, the form the app parses. */
        boolean accepts(String value) {
            switch (valueType) {
                case "url":
                    try {
                        URI uri = new URI(value);
                        return uri.getHost() != null
                                && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
                    } catch (URISyntaxException e) {
                        return false;
                    }
                case "date":
                    try {
                        LocalDate.parse(value);
                        return true;
                    } catch (DateTimeParseException e) {
                        return false;
                    }
                default:
                    return true;
            }
        }

        /** The app's CustomFieldDto. No field here offers choices. */
        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("title", title);
            json.addProperty("value_type", valueType);
            json.addProperty("mandatory", mandatory);
            json.addProperty("show_on_onboarding", showOnOnboarding);
            json.addProperty("public", isPublic);
            json.add("choices", new JsonArray());
            return json;
        }
    }
}
