// Stand-in for the app's backend (the link previews area: the Open Graph data of a linked page): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a link in a post or comment shows: the server reads the page it points to and takes its
 * Open Graph tags (og:title, og:description, og:image, og:site_name, og:type), with the page's
 * title and canonical link where a tag is missing. A page is read once and remembered.
 */
final class LinkPreviewsArea {

    private static final Pattern META = Pattern.compile(
            "<meta\\s+property=\"og:(\\w+)\"\\s+content=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    private static final Pattern CANONICAL = Pattern.compile(
            "<link\\s+rel=\"canonical\"\\s+href=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private final Map<String, JsonObject> previews = new HashMap<>();
    private Router router;

    void routes(Router router) {
        this.router = router;
        router.get("/api/v1/link_previews", Router.Access.SIGNED, call -> preview(call.query("url")));
    }

    /**
     * The preview of the page at the url (the app's ExternalLink: canonical_url, url, type,
     * image_url, title, site_name, description); 422 when it is no web address or can't be read.
     * The page is read with the router's lock let go, since it may be a page of this server.
     */
    JsonObject preview(String url) {
        if (url == null || !url.matches("(?i)https?://\\S+")) {
            throw new Router.Failure(422, "url", "invalid");
        }
        JsonObject known = previews.get(url);
        if (known != null) {
            return known;
        }
        String html = router == null ? read(url) : router.unlocked(() -> read(url));
        Map<String, String> og = new HashMap<>();
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            og.putIfAbsent(meta.group(1).toLowerCase(), meta.group(2));
        }
        Matcher title = TITLE.matcher(html);
        Matcher canonical = CANONICAL.matcher(html);
        JsonObject json = new JsonObject();
        json.addProperty("canonical_url", canonical.find() ? canonical.group(1) : url);
        json.addProperty("url", og.getOrDefault("url", url));
        json.addProperty("type", og.getOrDefault("type", "website"));
        json.addProperty("image_url", og.get("image"));
        json.addProperty("title", og.getOrDefault("title", title.find() ? title.group(1).trim() : null));
        json.addProperty("site_name", og.get("site_name"));
        json.addProperty("description", og.get("description"));
        previews.put(url, json);
        return json;
    }

    private static String read(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new Router.Failure(422, "url", "unreachable");
        }
    }
}
