// Stand-in for the app's backend (the GIF search area: Giphy's trending and search, served under /giphy/): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Giphy's GIF search as the app's GIF picker calls it: the GIFs of the catalogue a page at a time,
 * all of them (trending) or those whose title holds every word of the query. A call without an
 * api_key is refused, as Giphy refuses it.
 */
final class GiphyArea {

    private final List<String[]> gifs = new ArrayList<>();

    /** Puts a GIF in the catalogue; only Giphy's own editors add GIFs to it. */
    void add(String id, String title) {
        gifs.add(new String[]{id, title});
    }

    void routes(Router router) {
        router.get("/giphy/v1/gifs/trending", Router.Access.OPEN, call -> page(call, gifs));
        router.get("/giphy/v1/gifs/search", Router.Access.OPEN, call -> {
            List<String[]> found = new ArrayList<>();
            String[] words = String.valueOf(call.query("q")).toLowerCase(Locale.ROOT).trim().split("\\s+");
            for (String[] gif : gifs) {
                boolean all = true;
                for (String word : words) all &= gif[1].toLowerCase(Locale.ROOT).contains(word);
                if (all) found.add(gif);
            }
            return page(call, found);
        });
    }

    private JsonObject page(Router.Call call, List<String[]> list) {
        String key = call.query("api_key");
        if (key == null || key.trim().isEmpty()) {
            throw new Router.Failure(401, "api_key", "missing");
        }
        int offset = Math.max(0, Math.min(list.size(), call.intQuery("offset", 0)));
        int to = Math.min(list.size(), offset + Math.max(1, call.intQuery("limit", 25)));
        JsonArray data = new JsonArray();
        for (String[] gif : list.subList(offset, to)) {
            JsonObject original = new JsonObject();
            original.addProperty("url", call.baseUrl() + "/giphy/media/" + gif[0] + "/giphy.gif");
            JsonObject images = new JsonObject();
            images.add("original", original);
            JsonObject json = new JsonObject();
            json.addProperty("id", gif[0]);
            json.addProperty("title", gif[1]);
            json.add("images", images);
            data.add(json);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", list.size());
        pagination.addProperty("count", data.size());
        pagination.addProperty("offset", offset);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("pagination", pagination);
        return body;
    }
}
