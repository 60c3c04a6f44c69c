// Stand-in for the app's backend (the messages area: private conversations and their messages): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Private conversations between users and their messages. A conversation is seen only by its
 * members; a member reads it, writes to it, marks it read up to a message and may leave it when
 * it was started by more than two. Once everybody else has left, nothing more can be sent to it. The list of a user's conversations holds those with a message in them,
 * the most recently updated first.
 */
final class MessagesArea {

    static final int CONVERSATIONS_PER_PAGE = 25;
    static final int MESSAGES_PER_PAGE = 25;

    private final Users users;
    FriendsArea friends;
    private final List<Conversation> conversations = new ArrayList<>();
    private long lastConversationId;
    private long lastMessageId;

    MessagesArea(Users users) {
        this.users = users;
    }

    void routes(Router router) {
        router.get("/api/v1/conversations", Router.Access.SIGNED, call -> {
            List<Conversation> mine = new ArrayList<>();
            for (Conversation conversation : conversations) {
                if (conversation.members.contains(call.user().id) && !conversation.messages.isEmpty()) {
                    mine.add(conversation);
                }
            }
            mine.sort(Comparator.comparing((Conversation c) -> c.lastUpdated()).reversed());
            return Router.page(call, "conversations", mine, CONVERSATIONS_PER_PAGE, c -> json(c, call.user()));
        });
        router.get("/api/v1/conversations/{conversation_id}", Router.Access.SIGNED,
                call -> json(member(call), call.user()));
        router.post("/api/v1/conversations", Router.Access.SIGNED, this::create);
        router.delete("/api/v1/conversations/{conversation_id}/participation", Router.Access.SIGNED, call -> {
            Conversation conversation = member(call);
            if (!conversation.leavable()) {
                throw new Router.Failure(422, "conversation", "not_leavable");
            }
            conversation.members.remove(call.user().id);
            conversation.readUpTo.remove(call.user().id);
            return new JsonObject();
        });
        router.get("/api/v1/conversations/{conversation_id}/messages", Router.Access.SIGNED, call -> {
            List<Message> newestFirst = new ArrayList<>(member(call).messages);
            java.util.Collections.reverse(newestFirst);
            return Router.page(call, "messages", newestFirst, MESSAGES_PER_PAGE, m -> json(m, call.user()));
        });
        router.post("/api/v1/conversations/{conversation_id}/messages", Router.Access.SIGNED, call -> {
            Conversation conversation = member(call);
            String text = call.required("text");
            if (conversation.members.size() < 2) {
                // Everybody else has left: there is nobody to send it to.
                throw new Router.Failure(400, "conversation", "no_recipients");
            }
            Message message = new Message(++lastMessageId, call.user().id, text);
            conversation.messages.add(message);
            conversation.readUpTo.put(call.user().id, message.id);
            return json(message, call.user());
        });
        router.post("/api/v1/messages/{message_id}/read", Router.Access.SIGNED, call -> {
            long messageId = call.longPath("message_id");
            for (Conversation conversation : conversations) {
                for (Message message : conversation.messages) {
                    if (message.id == messageId && conversation.members.contains(call.user().id)) {
                        conversation.readUpTo.merge(call.user().id, messageId, Math::max);
                        return new JsonObject();
                    }
                }
            }
            throw new Router.Failure(404, "message", "not_found");
        });
    }

    /**
     * A conversation with the listed users; the caller takes part without being listed. The one
     * these same users already share is handed back instead of a new one.
     */
    private JsonObject create(Router.Call call) {
        JsonElement ids = call.body.get("participant_ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new Router.Failure(422, "participant_ids", "blank");
        }
        Set<Long> members = new LinkedHashSet<>();
        members.add(call.user().id);
        for (JsonElement id : ids.getAsJsonArray()) {
            if (users.byId(id.getAsLong()) == null) {
                throw new Router.Failure(422, "participant_ids", "not_found");
            }
            members.add(id.getAsLong());
        }
        if (members.size() < 2) {
            throw new Router.Failure(422, "participant_ids", "only_self");
        }
        for (Conversation conversation : conversations) {
            if (conversation.members.equals(members) && conversation.party == members.size() > 2) {
                return json(conversation, call.user());
            }
        }
        Conversation conversation = new Conversation(++lastConversationId, members);
        conversations.add(conversation);
        return json(conversation, call.user());
    }

    /** The conversation of the path when the caller is one of its members; 404 otherwise. */
    private Conversation member(Router.Call call) {
        long id = call.longPath("conversation_id");
        for (Conversation conversation : conversations) {
            if (conversation.id == id && conversation.members.contains(call.user().id)) {
                return conversation;
            }
        }
        throw new Router.Failure(404, "conversation", "not_found");
    }

    /** The messages from others that the user has not read yet, in all of the user's conversations. */
    int unreadCount(Users.User user) {
        int count = 0;
        for (Conversation conversation : conversations) {
            if (conversation.members.contains(user.id)) {
                long readUpTo = conversation.readUpTo.getOrDefault(user.id, 0L);
                for (Message message : conversation.messages) {
                    if (message.id > readUpTo && message.authorId != user.id) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /** The app's Conversation as the viewer sees it: the others, the last message and its news. */
    private JsonObject json(Conversation conversation, Users.User viewer) {
        JsonArray others = new JsonArray();
        for (long id : conversation.members) {
            if (id != viewer.id) {
                JsonObject membership = new JsonObject();
                membership.add("user", participant(users.byId(id), viewer));
                others.add(membership);
            }
        }
        Message last = conversation.messages.isEmpty() ? null : conversation.messages.get(conversation.messages.size() - 1);
        long readUpTo = conversation.readUpTo.getOrDefault(viewer.id, 0L);
        boolean news = false;
        for (Message message : conversation.messages) {
            news |= message.id > readUpTo && message.authorId != viewer.id;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", conversation.id);
        json.add("others", others);
        json.add("last_message", last == null ? null : json(last, viewer));
        json.addProperty("last_updated", conversation.lastUpdated().toString());
        json.addProperty("new_messages", news);
        json.addProperty("leavable", conversation.leavable());
        return json;
    }

    private JsonObject json(Message message, Users.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("content", message.content);
        json.addProperty("created_at", message.createdAt.toString());
        json.add("author", participant(users.byId(message.authorId), viewer));
        return json;
    }

    /** A user as the app's Participant, with how the viewer relates to them. */
    private JsonObject participant(Users.User user, Users.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("display_name", user.displayName);
        json.add("avatar", null);
        json.addProperty("accepts_friend_requests", user.acceptsFriendRequests);
        json.addProperty("relationship", friends.relationship(user, viewer));
        return json;
    }

    static final class Conversation {
        final long id;
        final Set<Long> members;
        final boolean party;
        final Instant createdAt = Instant.now();
        final List<Message> messages = new ArrayList<>();
        /** The newest message each member has read, by user id. */
        final Map<Long, Long> readUpTo = new HashMap<>();

        Conversation(long id, Set<Long> members) {
            this.id = id;
            this.members = members;
            this.party = members.size() > 2;
        }

        Instant lastUpdated() {
            return messages.isEmpty() ? createdAt : messages.get(messages.size() - 1).createdAt;
        }

        /** Only a party, started with more than two members, can be left. */
        boolean leavable() {
            return party;
        }
    }

    static final class Message {
        final long id;
        final long authorId;
        final String content;
        final Instant createdAt = Instant.now();

        Message(long id, long authorId, String content) {
            this.id = id;
            this.authorId = authorId;
            this.content = content;
        }
    }
}
