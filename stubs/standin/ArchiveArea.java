// Stand-in for the app's backend (the archive area: folders, files and articles that an admin makes, and their search): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The archive: a tree of folders, some reached by a tag, holding files of a kind (image, video,
 * audio, document, article). An article's body is its asset. Search looks through the names of
 * all files. Users like files (an article, say) and take their likes back.
 */
final class ArchiveArea {

    static final int FILES_PER_PAGE = 25;

    private final List<Item> items = new ArrayList<>();
    private long lastId;

    void routes(Router router) {
        router.get("/api/v1/tagged_archive_folders/{tag}", Router.Access.SIGNED, call -> {
            for (Item item : items) {
                if (item.folder && call.path("tag").equals(item.tag)) {
                    return folder(item, call);
                }
            }
            throw new Router.Failure(404, "tag", "not_found");
        });
        router.get("/api/v1/archive_folders/{folder_id}", Router.Access.SIGNED,
                call -> folder(folderById(call.longPath("folder_id")), call));
        router.get("/api/v1/archive_folders/{folder_id}/folders", Router.Access.SIGNED, call -> {
            JsonArray array = new JsonArray();
            for (Item item : children(folderById(call.longPath("folder_id")), true, null)) {
                array.add(json(item, call));
            }
            JsonObject body = new JsonObject();
            body.add("folders", array);
            return body;
        });
        router.get("/api/v1/archive_folders/{folder_id}/files", Router.Access.SIGNED,
                call -> Router.page(call, "files", children(folderById(call.longPath("folder_id")), false,
                        call.query("asset_type")), FILES_PER_PAGE, item -> json(item, call)));
        router.get("/api/v1/archive_files", Router.Access.SIGNED, call -> {
            String query = call.query("query") == null ? "" : call.query("query").trim().toLowerCase(Locale.ROOT);
            if (query.isEmpty()) {
                throw new Router.Failure(422, "query", "blank");
            }
            List<Item> found = new ArrayList<>();
            for (Item item : items) {
                if (!item.folder && item.name.toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(item);
                }
            }
            return Router.page(call, "files", found, FILES_PER_PAGE, item -> json(item, call));
        });
        router.get("/api/v1/article_assets/{id}", Router.Access.SIGNED, call -> {
            Item article = byId(call.longPath("id"));
            if (!"article".equals(article.type)) {
                throw new Router.Failure(404, "article", "not_found");
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", article.id);
            json.addProperty("title", article.name);
            json.addProperty("body", article.body);
            return json;
        });
        router.post("/api/v1/files/{file_id}/like", Router.Access.SIGNED, call -> {
            byId(call.longPath("file_id")).likers.add(call.user().id);
            return new JsonObject();
        });
        router.delete("/api/v1/files/{file_id}/like", Router.Access.SIGNED, call -> {
            if (!byId(call.longPath("file_id")).likers.remove(call.user().id)) {
                throw new Router.Failure(404, "like", "not_found");
            }
            return new JsonObject();
        });
        // A file's address in the app answers, for a signed-in user, with a redirect to where the
        // file itself lies, which is served to whoever has that address.
        router.get("/media/archive/{id}", Router.Access.SIGNED,
                call -> Router.Answer.redirect(call.baseUrl() + "/files/archive/" + fileById(call.longPath("id")).id));
        router.get("/files/archive/{id}", Router.Access.OPEN, call -> {
            Item file = fileById(call.longPath("id"));
            return Router.Answer.file("document".equals(file.type) ? "application/pdf" : "application/octet-stream", file.body);
        });
    }

    /** A folder under the parent (null for a top folder), reached by the tag when it has one. */
    Item folder(Item parent, String tag, String name, String description) {
        Item folder = add(parent, name, "folder");
        folder.folder = true;
        folder.tag = tag;
        folder.description = description;
        return folder;
    }

    /** A file of the type in the folder; body is an article's HTML or a file's content. */
    Item file(Item folder, String name, String type, String body) {
        Item file = add(folder, name, type);
        file.body = body;
        return file;
    }

    private Item add(Item parent, String name, String type) {
        Item item = new Item(++lastId, parent == null ? 0 : parent.id, name, type);
        items.add(item);
        return item;
    }

    private List<Item> children(Item folder, boolean folders, String assetType) {
        List<Item> list = new ArrayList<>();
        for (Item item : items) {
            if (item.parentId == folder.id && item.folder == folders
                    && (assetType == null || assetType.equals(item.type))) {
                list.add(item);
            }
        }
        return list;
    }

    /** Whether the user likes the item with the id; false for an unknown id. */
    boolean liked(long id, Users.User user) {
        for (Item item : items) {
            if (item.id == id) {
                return item.likers.contains(user.id);
            }
        }
        return false;
    }

    private Item byId(long id) {
        for (Item item : items) {
            if (item.id == id) {
                return item;
            }
        }
        throw new Router.Failure(404, "archive_item", "not_found");
    }

    private Item folderById(long id) {
        Item item = byId(id);
        if (!item.folder) {
            throw new Router.Failure(404, "folder_id", "not_found");
        }
        return item;
    }

    private Item fileById(long id) {
        Item item = byId(id);
        if (item.folder || "article".equals(item.type)) {
            throw new Router.Failure(404, "archive_file", "not_found");
        }
        return item;
    }

    private JsonObject folder(Item folder, Router.Call call) {
        JsonObject body = new JsonObject();
        body.add("folder", json(folder, call));
        return body;
    }

    /** An item as the app's ArchiveItemDto reads it. */
    private JsonObject json(Item item, Router.Call call) {
        JsonObject meta = new JsonObject();
        meta.addProperty("title", item.name);
        meta.addProperty("description", item.description);
        meta.addProperty("url", item.url);
        meta.addProperty("internal", false);

        JsonObject json = new JsonObject();
        json.addProperty("id", item.id);
        json.addProperty("name", item.name);
        json.addProperty("file_type", item.type);
        if (item.folder || "article".equals(item.type)) {
            json.add("file", null);
        } else {
            JsonObject file = new JsonObject();
            file.addProperty("id", item.id);
            JsonObject versions = new JsonObject();
            if ("image".equals(item.type)) {
                // An image's renditions lie where the file itself does.
                JsonObject version = new JsonObject();
                version.addProperty("base_url", call.baseUrl() + "/files/archive/" + item.id);
                version.addProperty("extension", "jpg");
                version.addProperty("mime_type", "image/jpeg");
                versions.add("height_1024", version);
            }
            file.add("versions", versions);
            file.addProperty("url", call.baseUrl() + "/media/archive/" + item.id);
            file.add("duration", null);
            file.add("original_image", null);
            json.add("file", file);
        }
        json.add("meta", meta);
        json.addProperty("premium_only", item.premiumOnly);
        json.addProperty("product_name", item.productName);
        json.addProperty("view_type", item.folder ? "folder" : null);
        json.addProperty("has_nested_folders", item.folder && !children(item, true, null).isEmpty());
        return json;
    }

    static final class Item {
        final long id;
        final long parentId;
        final String name;
        final String type;
        boolean folder;
        String tag;
        String description;
        String body;
        boolean premiumOnly;
        /** The product that a user must buy to open the item; null for an item that is not sold. */
        String productName;
        /** Where a folder that is a link leads, such as a streaming service's album; null for a folder of files. */
        String url;
        final Set<Long> likers = new LinkedHashSet<>();

        Item(long id, long parentId, String name, String type) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.type = type;
        }
    }
}
