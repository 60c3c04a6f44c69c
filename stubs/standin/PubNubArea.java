// Stand-in for PubNub's real-time service (the calls that the app's PubNub client makes): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The PubNub channels of the live stream as the app's PubNub client reaches them: publish (by a
 * user's publish key, or by this server itself for the chat), subscribe with its long poll, the
 * history of a channel, and here-now, counted from the clients that subscribe and have not left
 * or gone quiet. Channels and messages are kept in memory; a message's timetoken is the time of
 * its publishing in tenths of a microsecond, unique and rising. A long poll waits at most
 * POLL_MILLIS for a message, then answers with none, as PubNub does after its own wait.
 */
final class PubNubArea implements HttpHandler {

    static final long POLL_MILLIS = 10_000;

    static final class Message {
        final long timetoken;
        final String channel;
        final JsonElement payload;
        final String publisher;

        Message(long timetoken, String channel, JsonElement payload, String publisher) {
            this.timetoken = timetoken;
            this.channel = channel;
            this.payload = payload;
            this.publisher = publisher;
        }
    }

    /** The key that subscribes, served in the configuration's pubnub section. */
    final String subscribeKey = "sub-" + Users.token(16);
    private final Users users;
    private final Object router;
    private final List<Message> messages = new ArrayList<>();
    /** Who is on each channel: uuid to the time its presence runs out. */
    private final Map<String, Map<String, Long>> presence = new HashMap<>();
    private long lastTimetoken;

    /** The users' publish keys are looked up under the router's lock, which guards the accounts. */
    PubNubArea(Users users, Object router) {
        this.users = users;
        this.router = router;
    }

    /** The paths of the PubNub calls, each served by this handler. */
    static final String[] CONTEXTS = {"/publish/", "/v2/subscribe/", "/v2/history/", "/v2/presence/", "/time/"};

    /** Publishes the message on the channel, as its publisher; returns its timetoken. */
    synchronized long publish(String channel, JsonElement payload, String publisher) {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10_000);
        messages.add(new Message(lastTimetoken, channel, payload, publisher));
        notifyAll();
        return lastTimetoken;
    }

    /** The messages published on the channel so far, oldest first. */
    synchronized List<Message> messages(String channel) {
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.channel.equals(channel)) found.add(message);
        }
        return found;
    }

    /** The last message on the channel, or null. */
    synchronized Message last(String channel) {
        List<Message> found = messages(channel);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The uuids present on the channel now. */
    synchronized List<String> hereNow(String channel) {
        Map<String, Long> here = presence.getOrDefault(channel, new HashMap<>());
        here.values().removeIf(until -> until < System.currentTimeMillis());
        return new ArrayList<>(here.keySet());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            answer = answer(exchange);
        } catch (Refusal refusal) {
            status = refusal.status;
            JsonObject error = new JsonObject();
            error.addProperty("status", refusal.status);
            error.addProperty("message", refusal.getMessage());
            error.addProperty("error", true);
            answer = error;
        } catch (InterruptedException e) {
            exchange.close();
            return;
        }
        byte[] bytes = Router.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        try {
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            // The client gave up the call (a subscribe that it cancelled): nothing to answer.
        }
        exchange.close();
    }

    private JsonElement answer(HttpExchange exchange) throws InterruptedException {
        String[] path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "").split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        if (path[0].equals("time")) {
            JsonArray time = new JsonArray();
            time.add(System.currentTimeMillis() * 10_000);
            return time;
        }
        if (path[0].equals("publish") && path.length >= 6) {
            checkKey(path[2]);
            String message = path.length > 6 ? decode(path[6]) : readBody(exchange);
            return published(publisher(path[1]), decode(path[4]), message, query.get("uuid"));
        }
        if (path.length >= 4 && path[1].equals("subscribe") && method.equals("GET")) {
            checkKey(path[2]);
            return subscribe(channels(path[3]), query);
        }
        if (path.length == 6 && path[1].equals("history") && method.equals("GET")) {
            checkKey(path[3]);
            return history(decode(path[5]), query);
        }
        if (path.length >= 4 && path[1].equals("presence") && method.equals("GET")) {
            checkKey(path[3]);
            if (path.length == 4) return hereNow(new ArrayList<>(presenceChannels()), true);
            List<String> channels = channels(path[5]);
            if (path.length == 6) return hereNow(channels, channels.size() > 1);
            if (path[6].equals("leave")) return presence(channels, query.get("uuid"), 0, "leave");
            if (path[6].equals("heartbeat")) return presence(channels, query.get("uuid"), heartbeat(query), null);
        }
        throw new Refusal(404, "Not found");
    }

    private JsonElement published(String publisher, String channel, String text, String uuid) {
        JsonElement payload;
        try {
            payload = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new Refusal(400, "Invalid JSON");
        }
        long timetoken = publish(channel, payload, uuid != null ? uuid : publisher);
        JsonArray sent = new JsonArray();
        sent.add(1);
        sent.add("Sent");
        sent.add(String.valueOf(timetoken));
        return sent;
    }

    /** The first subscribe (timetoken 0) gets the current timetoken; later ones wait for what follows it. */
    private synchronized JsonElement subscribe(List<String> channels, Map<String, String> query) throws InterruptedException {
        String uuid = query.get("uuid");
        long heartbeat = heartbeat(query);
        long since = Long.parseLong(query.getOrDefault("tt", "0"));
        List<Message> found = new ArrayList<>();
        if (since != 0) {
            long until = System.currentTimeMillis() + POLL_MILLIS;
            for (long left = POLL_MILLIS; ; left = until - System.currentTimeMillis()) {
                present(channels, uuid, heartbeat);
                for (Message message : messages) {
                    if (message.timetoken > since && channels.contains(message.channel)) found.add(message);
                }
                if (!found.isEmpty() || left <= 0) break;
                wait(left);
            }
        } else {
            present(channels, uuid, heartbeat);
            lastTimetoken = Math.max(lastTimetoken, System.currentTimeMillis() * 10_000);
        }
        JsonArray list = new JsonArray();
        for (Message message : found) {
            JsonObject published = new JsonObject();
            published.addProperty("t", String.valueOf(message.timetoken));
            published.addProperty("r", 1);
            JsonObject entry = new JsonObject();
            entry.addProperty("a", "1");
            entry.addProperty("b", message.channel);
            entry.addProperty("c", message.channel);
            entry.add("d", message.payload);
            entry.addProperty("f", 0);
            entry.addProperty("i", message.publisher);
            entry.addProperty("k", subscribeKey);
            entry.add("p", published);
            list.add(entry);
        }
        JsonObject timetoken = new JsonObject();
        timetoken.addProperty("t", String.valueOf(Math.max(since, lastTimetoken)));
        timetoken.addProperty("r", 1);
        JsonObject envelope = new JsonObject();
        envelope.add("t", timetoken);
        envelope.add("m", list);
        return envelope;
    }

    /** Messages of the channel before start and from end on, the newest count of them (the oldest with reverse), oldest first. */
    private synchronized JsonElement history(String channel, Map<String, String> query) {
        long start = Long.parseLong(query.getOrDefault("start", String.valueOf(Long.MAX_VALUE)));
        long end = Long.parseLong(query.getOrDefault("end", "0"));
        int count = Integer.parseInt(query.getOrDefault("count", "100"));
        boolean withTimetokens = "true".equals(query.get("include_token"));
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.channel.equals(channel) && message.timetoken < start && message.timetoken >= end) found.add(message);
        }
        if (found.size() > count) {
            found = "true".equals(query.get("reverse")) ? found.subList(0, count) : found.subList(found.size() - count, found.size());
        }
        JsonArray list = new JsonArray();
        for (Message message : found) {
            if (withTimetokens) {
                JsonObject entry = new JsonObject();
                entry.add("message", message.payload);
                entry.addProperty("timetoken", message.timetoken);
                list.add(entry);
            } else {
                list.add(message.payload);
            }
        }
        JsonArray history = new JsonArray();
        history.add(list);
        history.add(found.isEmpty() ? 0 : found.get(0).timetoken);
        history.add(found.isEmpty() ? 0 : found.get(found.size() - 1).timetoken);
        return history;
    }

    private synchronized JsonElement hereNow(List<String> channels, boolean several) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("message", "OK");
        answer.addProperty("service", "Presence");
        if (!several) {
            List<String> here = hereNow(channels.get(0));
            answer.add("uuids", Router.GSON.toJsonTree(here));
            answer.addProperty("occupancy", here.size());
            return answer;
        }
        JsonObject byChannel = new JsonObject();
        int total = 0;
        for (String channel : channels) {
            List<String> here = hereNow(channel);
            if (here.isEmpty()) continue;
            JsonObject entry = new JsonObject();
            entry.add("uuids", Router.GSON.toJsonTree(here));
            entry.addProperty("occupancy", here.size());
            byChannel.add(channel, entry);
            total += here.size();
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("total_channels", byChannel.size());
        payload.addProperty("total_occupancy", total);
        payload.add("channels", byChannel);
        answer.add("payload", payload);
        return answer;
    }

    /** A heartbeat keeps the uuid on the channels for its seconds; a leave (0 seconds) takes it off. */
    private synchronized JsonElement presence(List<String> channels, String uuid, long seconds, String action) {
        if (seconds > 0) {
            present(channels, uuid, seconds);
        } else {
            for (String channel : channels) presence.getOrDefault(channel, new HashMap<>()).remove(uuid);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("message", "OK");
        answer.addProperty("service", "Presence");
        if (action != null) answer.addProperty("action", action);
        return answer;
    }

    private void present(List<String> channels, String uuid, long seconds) {
        if (uuid == null) return;
        for (String channel : channels) {
            presence.computeIfAbsent(channel, c -> new LinkedHashMap<>()).put(uuid, System.currentTimeMillis() + seconds * 1000);
        }
    }

    private synchronized List<String> presenceChannels() {
        return new ArrayList<>(presence.keySet());
    }

    private void checkKey(String key) {
        if (!subscribeKey.equals(key)) throw new Refusal(400, "Invalid Subscribe Key");
    }

    /** The user whose publish key it is: only a user who may stream holds one. */
    private String publisher(String key) {
        synchronized (router) {
            for (long id = 1; users.byId(id) != null; id++) {
                Users.User user = users.byId(id);
                if (user.canStream && key.equals(user.pubnubPublishKey)) return String.valueOf(user.id);
            }
        }
        throw new Refusal(400, "Invalid Key");
    }

    /** The presence timeout that the client asks for, PubNub's 300 seconds by default. */
    private static long heartbeat(Map<String, String> query) {
        try {
            return Long.parseLong(query.getOrDefault("heartbeat", "300"));
        } catch (NumberFormatException e) {
            return 300;
        }
    }

    private static List<String> channels(String csv) {
        List<String> channels = new ArrayList<>();
        for (String channel : Arrays.asList(decode(csv).split(","))) {
            if (!channel.isEmpty()) channels.add(channel);
        }
        return channels;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String readBody(HttpExchange exchange) {
        try {
            return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new Refusal(400, "Invalid body");
        }
    }

    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
