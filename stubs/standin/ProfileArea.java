// Stand-in for the app's backend (the profile area: the avatar uploaded through the S3 stand-in): written for this project.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * What a profile shows besides the account and its posts (PostsArea): the avatar. A picture is uploaded as S3 takes it (a signed PUT of the object to
 * endpoint/bucket/name, with the temporary credentials the upload parameters hand out), then named
 * as the user's avatar. Post media (PostsArea) go through the same bucket, which serves what it holds.
 */
final class ProfileArea {

    static final String BUCKET = "uploads";

    private final Users users;
    /** The objects uploaded to the bucket, by name. */
    private final Map<String, byte[]> uploaded = new HashMap<>();
    /** Each user's avatar: the image (its id and the address of the uploaded picture). */
    private final Map<Long, JsonObject> avatars = new HashMap<>();

    ProfileArea(Users users) {
        this.users = users;
    }

    void routes(Router router) {
        router.post("/api/v1/s3_upload_parameters", Router.Access.SIGNED, call -> {
            JsonObject json = new JsonObject();
            json.addProperty("endpoint", call.baseUrl());
            json.addProperty("bucket", BUCKET);
            json.addProperty("region", "eu-west-1");
            json.addProperty("access_key_id", "AKIA" + Users.token(8));
            json.addProperty("secret_access_key", Users.token(20));
            json.addProperty("session_token", Users.token(32));
            return json;
        });
        router.post("/api/v1/account/avatar", Router.Access.SIGNED, call -> {
            String name = call.required("file_name");
            synchronized (uploaded) {
                if (!uploaded.containsKey(name)) {
                    throw new Router.Failure(422, "file_name", "not_uploaded");
                }
            }
            JsonObject original = new JsonObject();
            original.addProperty("base_url", call.baseUrl() + "/" + BUCKET + "/" + name);
            JsonObject versions = new JsonObject();
            versions.add("original", original);
            JsonObject avatar = new JsonObject();
            avatar.addProperty("id", avatars.size() + 1);
            avatar.add("versions", versions);
            avatars.put(call.user().id, avatar);
            JsonObject image = new JsonObject();
            image.addProperty("id", name);
            JsonObject json = new JsonObject();
            json.add("image", image);
            return json;
        });
    }

    /** The user's avatar as the app's image object ({id, versions}), or null. */
    JsonObject avatar(long userId) {
        return avatars.get(userId);
    }

    /** Puts an object in the bucket, as the admin's uploads are. */
    void store(String name, byte[] object) {
        synchronized (uploaded) {
            uploaded.put(name, object);
        }
    }

    /** Whether an object of the name was uploaded to the bucket. */
    boolean uploaded(String name) {
        synchronized (uploaded) {
            return uploaded.containsKey(name);
        }
    }

    /**
     * The bucket: takes a PUT of an object that is signed (an AWS4 Authorization header) and has a
     * body, and answers a GET with an uploaded object. It is served apart from the router, whose
     * requests carry JSON.
     */
    HttpHandler bucket() {
        return exchange -> {
            String name = exchange.getRequestURI().getPath().substring(("/" + BUCKET + "/").length());
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            int status;
            byte[] object;
            synchronized (uploaded) {
                object = uploaded.get(name);
            }
            if ("GET".equals(exchange.getRequestMethod()) && object != null) {
                exchange.sendResponseHeaders(200, object.length);
                exchange.getResponseBody().write(object);
                exchange.close();
                return;
            } else if ("GET".equals(exchange.getRequestMethod())) {
                status = 404;
            } else if (!"PUT".equals(exchange.getRequestMethod())) {
                status = 405;
            } else if (authorization == null || !authorization.startsWith("AWS4-HMAC-SHA256")) {
                status = 403;
            } else if (name.isEmpty() || body.length == 0) {
                status = 400;
            } else {
                synchronized (uploaded) {
                    uploaded.put(name, body);
                }
                status = 200;
            }
            answer(exchange, status);
        };
    }

    private static void answer(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
