// Stand-in for the app's backend (the live chat area: chat sessions, their messages and heartbeats): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live stream's chat as the app writes to it: a viewer opens a chat session, sends messages
 * under it and keeps it alive with heartbeats. A session is its opener's only; messages are kept
 * in the order they came, up to 1000 characters each, and each is published on the chat's PubNub
 * channel, where every viewer (the writer too) receives it.
 */
final class ChatArea {

    static final int MAX_LENGTH = 1000;

    private static final class Session {
        final Users.User user;
        long lastPing;

        Session(Users.User user) {
            this.user = user;
            this.lastPing = System.currentTimeMillis();
        }
    }

    private final Map<Long, Session> sessions = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private long nextId = 1;
    PubNubArea pubnub;
    ConfigurationArea configuration;

    void routes(Router router) {
        router.post("/api/v1/chat_sessions", Router.Access.SIGNED, call -> {
            long id = nextId++;
            sessions.put(id, new Session(call.user()));
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            return json;
        });
        router.post("/api/v1/chat_sessions/{chat_session_id}/messages", Router.Access.SIGNED, call -> {
            Session session = own(call);
            String text = call.required("text");
            if (text.length() > MAX_LENGTH) {
                throw new Router.Failure(422, "text", "too_long");
            }
            session.lastPing = System.currentTimeMillis();
            send(session.user, text);
            return new JsonObject();
        });
        router.post("/api/v1/chat_sessions/{chat_session_id}/ping", Router.Access.SIGNED, call -> {
            own(call).lastPing = System.currentTimeMillis();
            return new JsonObject();
        });
    }

    /** Keeps the user's message and publishes it on the chat channel, as the app reads it (CommonStreamVM). */
    void send(Users.User user, String text) {
        messages.add(user.id + ": " + text);
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(messages.size()));
        message.addProperty("author_name", user.displayName);
        message.add("avatar_url", null);
        message.addProperty("text", text);
        message.addProperty("sent_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        pubnub.publish(configuration.pubnubChannels.get("chat"), message, "server");
    }

    /** The messages sent so far, each as "user id: text". */
    List<String> messages() {
        return new ArrayList<>(messages);
    }

    /** The caller's own session; another's is not found. */
    private Session own(Router.Call call) {
        Session session = sessions.get(call.longPath("chat_session_id"));
        if (session == null || session.user != call.user()) {
            throw new Router.Failure(404, "chat_session", "not_found");
        }
        return session;
    }
}
