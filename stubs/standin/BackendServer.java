// Stand-in for the app's backend (the server: starts, seeds and stops it): written for this project.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement for the app's backend: an HTTP server on 127.0.0.1 that keeps its
 * state in memory and serves the endpoints the app calls, one class per area. The app reaches it
 * through its disciple_server address.
 */
public final class BackendServer {

    private final HttpServer server;
    private final ExecutorService executor;
    /** The areas that tests in this package seed as an admin or the store would. */
    ConfigurationArea configuration;
    PurchasesArea purchases;
    ChatArea chat;
    LiveStreamsArea liveStreams;
    Users users;

    private BackendServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on the port, or on a free one for 0, with its seed data made. */
    public static BackendServer start(int port) {
        Users users = new Users();
        ConfigurationArea configuration = new ConfigurationArea();
        GroupsArea groups = new GroupsArea();
        AccountArea accounts = new AccountArea(users, groups, configuration);
        SessionArea sessions = new SessionArea(users, groups, accounts);
        PostsArea posts = new PostsArea(users, groups);
        HashtagsArea hashtags = new HashtagsArea(posts);
        NotificationsArea notifications = new NotificationsArea();
        GiphyArea giphy = new GiphyArea();
        PurchasesArea purchases = new PurchasesArea(users);
        accounts.purchases = purchases;
        ChatArea chat = new ChatArea();
        LiveStreamsArea liveStreams = new LiveStreamsArea();

        groups.create("wall", "Wall", "Everybody's posts, for everybody.", "mandatory", "everyone");
        accounts.defineField("Hometown", "text", false, true, true);
        accounts.defineField("About me", "long_text", false, true, true);
        accounts.defineField("Website", "url", false, false, true);
        accounts.defineField("Birthday", "date", false, false, false);
        giphy.add("tongue-logo", "Rolling tongue logo");
        giphy.add("guitar-solo", "Guitar solo on stage");
        giphy.add("crowd-cheer", "Crowd cheers on stage");
        purchases.addStickerPack(1, "Tongues", null, 11, 12, 13);
        purchases.addStickerPack(2, "Tour 2026", "rollingstones.stickers.tour", 21, 22);

        Router router = new Router(sessions);
        configuration.routes(router);
        sessions.routes(router);
        accounts.routes(router);
        groups.routes(router);
        posts.routes(router);
        hashtags.routes(router);
        notifications.routes(router);
        giphy.routes(router);
        purchases.routes(router);
        chat.routes(router);
        liveStreams.routes(router);

        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(8, task -> {
                Thread thread = new Thread(task, "standin-backend");
                thread.setDaemon(true);
                return thread;
            });
            server.createContext("/", router);
            server.setExecutor(executor);
            server.start();
            BackendServer backend = new BackendServer(server, executor);
            backend.configuration = configuration;
            backend.purchases = purchases;
            backend.chat = chat;
            backend.liveStreams = liveStreams;
            backend.users = users;
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The address to point the app at, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Starts a server on the port given as the argument, 8080 by default, until the process ends. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + server.url());
    }
}
