// Stand-in for the app's backend (routing, JSON and auth plumbing of the stand-in server): written for this project.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the handler of each request by method and path, reads the JSON body and the query, checks
 * the session that signs the request, and writes the answer as JSON. A refused request answers
 * with its status and {"errors": {"field": "code"}}, the body the app's error mappers read.
 * Requests are handled one at a time, so the areas keep their state without further locking; a
 * handler that waits on another request (a link preview reading a page of this server) lets go
 * meanwhile, see unlocked.
 */
final class Router implements HttpHandler {

    private final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();

    /** Headers that sign a request: AuthenticationToken.asHeaders() in the app. */
    static final String SECRET_ID = "X-Secret-Id";
    static final String SECRET = "X-Secret";
    /** Sent only with a refresh, beside the two above. */
    static final String REFRESH_TOKEN = "X-Refresh-Token";

    /** Who may call a route. */
    enum Access {
        /** Anyone; a signature is not looked at. */
        OPEN,
        /** Anyone; a signed request must carry a valid session, and Call.user() is its user. */
        OPTIONAL,
        /** Only a valid session: none answers 401, an unknown or expired one 403. */
        SIGNED
    }

    interface Handler {
        Object handle(Call call);
    }

    /** Resolves the session that signs a request. */
    interface Sessions {
        /** The user of a live session, or null when the pair names none or it has expired. */
        Users.User userOf(String secretId, String secret);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final List<Route> routes = new ArrayList<>();
    private final Sessions sessions;

    Router(Sessions sessions) {
        this.sessions = sessions;
    }

    void get(String path, Access access, Handler handler) {
        routes.add(new Route("GET", path, access, handler));
    }

    void post(String path, Access access, Handler handler) {
        routes.add(new Route("POST", path, access, handler));
    }

    void put(String path, Access access, Handler handler) {
        routes.add(new Route("PUT", path, access, handler));
    }

    void delete(String path, Access access, Handler handler) {
        routes.add(new Route("DELETE", path, access, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = dispatch(exchange);
        } catch (Failure failure) {
            answer = Answer.json(failure.status, failure.body);
        } catch (RuntimeException e) {
            answer = Answer.json(500, errors("server", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        if (answer.location != null) {
            exchange.getResponseHeaders().set("Location", answer.location);
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Answer dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] segments = segments(exchange.getRequestURI().getRawPath());
        boolean pathKnown = false;
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route route : routes) {
            Map<String, String> params = route.match(segments);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            // A literal segment wins over a parameter: /sessions/refresh before /sessions/{id}.
            if (route.method.equals(method) && (best == null || params.size() < bestParams.size())) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            System.out.println("[standin] no route for " + method + " " + exchange.getRequestURI());
            throw pathKnown ? new Failure(405, "method", "not_allowed") : new Failure(404, "path", "not_found");
        }
        Call call = new Call(exchange, bestParams, readBody(exchange));
        Object result;
        lock.lock();
        try {
            call.user = authenticate(best.access, call);
            result = best.handler.handle(call);
        } finally {
            lock.unlock();
        }
        if (result instanceof Answer) {
            return (Answer) result;
        }
        return Answer.json(200, (JsonElement) result);
    }

    /** Does work that waits on other requests with the lock let go, and takes it again after. */
    <T> T unlocked(java.util.function.Supplier<T> work) {
        int holds = lock.getHoldCount();
        for (int i = 0; i < holds; i++) lock.unlock();
        try {
            return work.get();
        } finally {
            for (int i = 0; i < holds; i++) lock.lock();
        }
    }

    private Users.User authenticate(Access access, Call call) {
        if (access == Access.OPEN) {
            return null;
        }
        String secretId = call.header(SECRET_ID);
        String secret = call.header(SECRET);
        if (secretId == null || secret == null) {
            if (access == Access.SIGNED) {
                throw new Failure(401, "session", "missing");
            }
            return null;
        }
        Users.User user = sessions.userOf(secretId, secret);
        if (user == null) {
            // The app answers a 403 by refreshing the session and sending the request again.
            throw new Failure(403, "session", "invalid");
        }
        return user;
    }

    /**
     * An empty body, or one that is not a JSON object (the "" of a Retrofit 1 dummy body), reads
     * as an empty object.
     */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement json;
        try {
            json = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new Failure(400, "body", "invalid");
        }
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /**
     * The decoded segments of a path. Trailing blanks are dropped, as some of the app's paths
     * carry one after the last parameter.
     */
    private static String[] segments(String rawPath) {
        String[] raw = rawPath.replaceAll("^/+|/+$", "").split("/");
        String[] decoded = new String[raw.length];
        for (int i = 0; i < raw.length; i++) {
            decoded[i] = URLDecoder.decode(raw[i].replace("+", "%2B"), StandardCharsets.UTF_8).trim();
        }
        return decoded;
    }

    static JsonObject errors(String field, String code) {
        JsonObject errors = new JsonObject();
        errors.addProperty(field, code);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return body;
    }

    /**
     * One page of a list: the items under the given name and a meta block whose next is the full
     * url of the following page (null on the last) and whose total_count counts the whole list.
     * The page is read from the page query parameter and its size from per_page.
     */
    static <T> JsonObject page(Call call, String name, List<T> items, int defaultPerPage,
                               java.util.function.Function<T, JsonElement> view) {
        int perPage = Math.max(1, call.intQuery("per_page", defaultPerPage));
        int page = Math.max(1, call.intQuery("page", 1));
        int from = Math.min(items.size(), (page - 1) * perPage);
        int to = Math.min(items.size(), from + perPage);
        JsonArray array = new JsonArray();
        for (T item : items.subList(from, to)) {
            array.add(view.apply(item));
        }
        JsonObject meta = new JsonObject();
        meta.add("next", to < items.size() ? new JsonPrimitive(call.urlWithPage(page + 1)) : null);
        meta.addProperty("total_count", items.size());
        JsonObject body = new JsonObject();
        body.add(name, array);
        body.add("meta", meta);
        return body;
    }

    /** One request as the handlers see it. */
    static final class Call {
        private final HttpExchange exchange;
        private final Map<String, String> params;
        private final Map<String, List<String>> query = new LinkedHashMap<>();
        final JsonObject body;
        private Users.User user;

        Call(HttpExchange exchange, Map<String, String> params, JsonObject body) {
            this.exchange = exchange;
            this.params = params;
            this.body = body;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null && !rawQuery.isEmpty()) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
                }
            }
        }

        /** The signed-in user; null only on an OPEN route or an unsigned OPTIONAL one. */
        Users.User user() {
            return user;
        }

        String path(String name) {
            return params.get(name);
        }

        long longPath(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw new Failure(404, name, "not_found");
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        /** Every value of a repeated query parameter, e.g. ids[]=1&ids[]=2; empty when absent. */
        List<String> queries(String name) {
            return query.getOrDefault(name, new ArrayList<>());
        }

        int intQuery(String name, int otherwise) {
            try {
                String value = query(name);
                return value == null ? otherwise : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** A string member of the body; null when absent or null. */
        String string(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        /** A string member that must be present and not blank; 422 otherwise. */
        String required(String name) {
            String value = string(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Failure(422, name, "blank");
            }
            return value.trim();
        }

        Boolean bool(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsBoolean();
        }

        Integer integer(String name) {
            JsonElement value = body.get(name);
            try {
                return value == null || value.isJsonNull() ? null : value.getAsInt();
            } catch (NumberFormatException e) {
                throw new Failure(422, name, "invalid");
            }
        }

        /** The address the client reached this server at, e.g. http://127.0.0.1:8080. */
        String baseUrl() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        }

        /** The full url of this request with its page parameter set to the given page. */
        String urlWithPage(int page) {
            StringBuilder url = new StringBuilder(baseUrl()).append(exchange.getRequestURI().getRawPath());
            char separator = '?';
            for (Map.Entry<String, List<String>> entry : query.entrySet()) {
                if (entry.getKey().equals("page")) {
                    continue;
                }
                for (String value : entry.getValue()) {
                    url.append(separator).append(encode(entry.getKey())).append('=').append(encode(value));
                    separator = '&';
                }
            }
            return url.append(separator).append("page=").append(page).toString();
        }

        /** Spaces as %20, which every client decodes alike. */
        private static String encode(String text) {
            return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
        }
    }

    /** A refused request: its status and one error code for the field it concerns. */
    static final class Failure extends RuntimeException {
        final int status;
        final JsonObject body;

        Failure(int status, String field, String code) {
            super(status + " " + field + ": " + code);
            this.status = status;
            this.body = errors(field, code);
        }
    }

    /** What a handler answers when a bare JSON value with the default status will not do. */
    static final class Answer {
        final int status;
        final String contentType;
        final String body;
        String location;

        private Answer(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int status, JsonElement json) {
            return new Answer(status, "application/json; charset=utf-8", GSON.toJson(json));
        }

        /** A 302 to the url, which the client reads from the Location header. */
        static Answer redirect(String url) {
            Answer answer = new Answer(302, "text/plain; charset=utf-8", "");
            answer.location = url;
            return answer;
        }

        static Answer html(String html) {
            return new Answer(200, "text/html; charset=utf-8", html);
        }

        /** A file's content as the type given. */
        static Answer file(String contentType, String content) {
            return new Answer(200, contentType, content);
        }
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Access access;
        final Handler handler;

        Route(String method, String path, Access access, Handler handler) {
            this.method = method;
            this.pattern = path.replaceAll("^/+", "").split("/");
            this.access = access;
            this.handler = handler;
        }

        /** The values of the {name} segments when the path fits this route, null otherwise. */
        Map<String, String> match(String[] segments) {
            if (segments.length != pattern.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    if (segments[i].isEmpty()) {
                        return null;
                    }
                    params.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else if (!pattern[i].equals(segments[i])) {
                    return null;
                }
            }
            return params;
        }
    }
}
