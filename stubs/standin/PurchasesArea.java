// Stand-in for the app's backend (the purchases area: products each user owns, sticker packs): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-app products that each user owns (the store tells the backend of a purchase; the app only
 * reads them) and the sticker packs of the comments, some of them sold as a product.
 */
final class PurchasesArea {

    private final Users users;
    private final Map<Long, Set<String>> owned = new HashMap<>();
    private final Map<Long, Map<String, String>> subscriptions = new HashMap<>();
    private final List<JsonObject> stickerPacks = new ArrayList<>();

    PurchasesArea(Users users) {
        this.users = users;
    }

    void routes(Router router) {
        router.get("/api/v1/account/owned_products", Router.Access.SIGNED, call -> {
            JsonArray names = new JsonArray();
            owned(call.user()).forEach(names::add);
            JsonObject json = new JsonObject();
            json.add("owned_products", names);
            return json;
        });
        router.get("/api/v1/sticker_packs", Router.Access.SIGNED, call -> {
            JsonArray packs = new JsonArray();
            stickerPacks.forEach(packs::add);
            JsonObject json = new JsonObject();
            json.add("sticker_packs", packs);
            return json;
        });
    }

    /** Records a purchase that the store reports for the user of the address. */
    void grant(String email, String productName) {
        owned(users.byEmail(email)).add(productName);
    }

    /** Records a subscription that the store reports, valid until expiresAt (ISO time; null: no end). */
    void grantSubscription(String email, String subscriptionName, String expiresAt) {
        subscriptions.computeIfAbsent(users.byEmail(email).id, id -> new LinkedHashMap<>()).put(subscriptionName, expiresAt);
    }

    /** The products of the user as the startup information lists them; none for nobody. */
    JsonArray ownedProducts(Users.User user) {
        JsonArray products = new JsonArray();
        if (user != null) {
            for (String name : owned(user)) {
                JsonObject product = new JsonObject();
                product.addProperty("product_name", name);
                products.add(product);
            }
        }
        return products;
    }

    /** The subscriptions of the user as the startup information lists them, expired ones too. */
    JsonArray ownedSubscriptions(Users.User user) {
        JsonArray list = new JsonArray();
        if (user != null) {
            subscriptions.getOrDefault(user.id, Map.of()).forEach((name, expiresAt) -> {
                JsonObject subscription = new JsonObject();
                subscription.addProperty("subscription_name", name);
                subscription.addProperty("expires_at", expiresAt);
                list.add(subscription);
            });
        }
        return list;
    }

    /**
     * The sticker of the id as its pack lists it, when the user may post it: its pack is free or
     * its product owned.
     */
    JsonObject sticker(long id, Users.User user) {
        for (JsonObject pack : stickerPacks) {
            for (com.google.gson.JsonElement sticker : pack.getAsJsonArray("stickers")) {
                if (sticker.getAsJsonObject().get("id").getAsLong() == id) {
                    com.google.gson.JsonElement product = pack.get("product_name");
                    if (!product.isJsonNull() && !owned(user).contains(product.getAsString())) {
                        throw new Router.Failure(403, "sticker_id", "not_owned");
                    }
                    return sticker.getAsJsonObject();
                }
            }
        }
        throw new Router.Failure(422, "sticker_id", "not_found");
    }

    /** A pack of stickers with the given ids; productName null makes it free. */
    void addStickerPack(long id, String name, String productName, long... stickerIds) {
        JsonArray stickers = new JsonArray();
        for (long stickerId : stickerIds) {
            JsonObject sticker = new JsonObject();
            sticker.addProperty("id", stickerId);
            stickers.add(sticker);
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("id", id);
        pack.addProperty("name", name);
        pack.addProperty("product_name", productName);
        pack.add("stickers", stickers);
        stickerPacks.add(pack);
    }

    private Set<String> owned(Users.User user) {
        return owned.computeIfAbsent(user.id, id -> new LinkedHashSet<>());
    }
}
