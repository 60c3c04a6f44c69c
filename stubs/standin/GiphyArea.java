// Stand-in for the app's backend (the GIF search area: Giphy's trending and search, served under /giphy/): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Giphy's GIF search as the app's GIF picker calls it: the GIFs of the catalogue a page at a time,
 * all of them (trending) or those whose title holds every word of the query. A call without an
 * api_key is refused, as Giphy refuses it. Each GIF's picture is a plain placeholder: one solid
 * colour of its own.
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

    /** Serves /giphy/media/{id}/giphy.gif for the GIFs of the catalogue; other names are not found. */
    HttpHandler media() {
        return exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String id = path.length > 3 ? path[3] : "";
            byte[] picture = null;
            for (String[] gif : gifs) {
                if (gif[0].equals(id)) {
                    picture = placeholder(Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.6f, 0.8f), "gif");
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "image/gif");
            exchange.sendResponseHeaders(picture == null ? 404 : 200, picture == null ? -1 : picture.length);
            if (picture != null) {
                exchange.getResponseBody().write(picture);
            }
            exchange.close();
        };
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

    /** A plain placeholder picture in the format (an ImageIO name, e.g. "gif"): a square of one solid colour. */
    static byte[] placeholder(Color color, String format) throws java.io.IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 48, 48);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
