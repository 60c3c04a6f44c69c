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
 * through its disciple_server address, and its PubNub client through its pubnub_server address.
 */
public final class BackendServer {

    private final HttpServer server;
    private final ExecutorService executor;
    /** The areas that tests in this package change or seed as an admin or the store would. */
    SessionArea sessions;
    ConfigurationArea configuration;
    PurchasesArea purchases;
    ChatArea chat;
    /** Reached by tests that seed what only others' actions make. */
    NotificationsArea notifications;
    LiveStreamsArea liveStreams;
    Users users;
    LocationArea locations;
    StreamIngestArea ingest;
    AnalyticsArea analytics;
    PubNubArea pubnub;

    private BackendServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on the port, or on a free one for 0, with its seed data made. */
    public static BackendServer start(int port) {
        Users users = new Users();
        ConfigurationArea configuration = new ConfigurationArea();
        GroupsArea groups = new GroupsArea(users);
        AccountArea accounts = new AccountArea(users, groups, configuration);
        SessionArea sessions = new SessionArea(users, groups, accounts);
        PostsArea posts = new PostsArea(users, groups);
        accounts.posts = posts;
        CommentsArea comments = new CommentsArea(users, posts);
        FriendsArea friends = new FriendsArea(users);
        accounts.friends = friends;
        friends.posts = posts;
        ProfileArea profiles = new ProfileArea(users);
        accounts.profiles = profiles;
        MessagesArea messages = new MessagesArea(users);
        accounts.messages = messages;
        messages.friends = friends;
        EventsArea events = new EventsArea();
        ArchiveArea archive = new ArchiveArea();
        comments.archive = archive;
        MusicArea music = new MusicArea();
        GiphyArea giphy = new GiphyArea();
        PurchasesArea purchases = new PurchasesArea(users);
        accounts.purchases = purchases;
        ChatArea chat = new ChatArea();
        HashtagsArea hashtags = new HashtagsArea(posts, groups);
        NotificationsArea notifications = new NotificationsArea(users);
        notifications.profiles = profiles;
        LiveStreamsArea liveStreams = new LiveStreamsArea();
        VideosArea videos = new VideosArea();
        LocationArea locations = new LocationArea();
        StreamIngestArea ingest = new StreamIngestArea(0);
        LinkPreviewsArea linkPreviews = new LinkPreviewsArea();
        comments.profiles = profiles;
        comments.purchases = purchases;
        comments.linkPreviews = linkPreviews;
        AnalyticsArea analytics = new AnalyticsArea();

        groups.create("wall", "Wall", "Everybody's posts, for everybody.", "mandatory", "everyone");
        groups.create("tour", "On Tour", "Dates, tickets and travel plans.", "public", "everyone");
        Users.User crew = users.create();
        crew.email = "crew@example.com";
        crew.displayName = "Crew";
        crew.setPassword("backstage");
        groups.welcome(crew);
        groups.admin(groups.create("backstage", "Backstage", "For the crew and their guests.", "private", "everyone"), crew);
        accounts.defineField("Hometown", "text", false, true, true);
        accounts.defineField("About me", "long_text", false, true, true);
        accounts.defineField("Website", "url", false, false, true);
        accounts.defineField("Birthday", "date", false, false, false);
        Users.User band = users.create();
        band.displayName = "The Band";
        friends.artist("Mick Jagger");
        EventsArea.Event tour = events.create("No Filter Tour", "Hyde Park", "London", java.time.OffsetDateTime.now().plusDays(30).withNano(0), "The band live in the park.");
        events.addButton(tour, "Tickets", "https://tickets.example/hyde-park", false, false);
        events.addButton(tour, "Presale", "https://tickets.example/presale", true, false);
        events.addButton(tour, "Ask us", "mailto:tour@example.com", false, false);
        ArchiveArea.Item archiveRoot = archive.folder(null, "archive", "Archive", "Fifty years of the band.");
        ArchiveArea.Item seventies = archive.folder(archiveRoot, null, "The Seventies", "Photos, films and stories.");
        archive.file(seventies, "Making of Sticky Fingers", "article", "<h1>Sticky Fingers</h1><p>Recorded at Muscle Shoals.</p>");
        archive.file(seventies, "Hyde Park 1969", "image", "image");
        archive.file(seventies, "Tour Programme 1972", "document", "%PDF-1.4 tour programme");
        videos.add(archive.file(seventies, "Gimme Shelter", "video", "video").id, true);
        archive.file(seventies, "Exile Tour Booklet", "document", "%PDF-1.4 booklet").productName = "booklet_exile";
        archive.folder(archiveRoot, null, "Members Only", "Rarities for subscribers.").premiumOnly = true;
        archive.folder(archiveRoot, null, "Sticky Fingers on Spotify", "The album to stream.").url = "spotify:album:sticky-fingers";
        MusicArea.Album stickyFingers = music.album("Sticky Fingers", "album", "1971-04-23");
        music.track(stickyFingers, "Brown Sugar", 229000);
        music.track(stickyFingers, "Wild Horses", 342000);
        music.track(music.album("Start Me Up", "single", "1981-08-14"), "Start Me Up", 213000);
        events.create("Steel Wheels", "Wembley Stadium", "London", java.time.OffsetDateTime.now().minusDays(60).withNano(0), "The night of the Steel Wheels tour.");
        giphy.add("tongue-logo", "Rolling tongue logo");
        giphy.add("guitar-solo", "Guitar solo on stage");
        giphy.add("crowd-cheer", "Crowd cheers on stage");
        purchases.addStickerPack(1, "Tongues", null, 11, 12, 13);
        purchases.addStickerPack(2, "Tour 2026", "rollingstones.stickers.tour", 21, 22);
        PostsArea.Post premium = posts.create(band, "wall", "Backstage photos, for subscribers");
        premium.subscriberOnly = true;
        premium.images.add("backstage.jpg");
        try {
            profiles.store("backstage.jpg", GiphyArea.placeholder(new java.awt.Color(0x4A235A), "jpg"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        posts.createPoll(band, "wall", "Which album should we play in full?", null, "Sticky Fingers", "Exile on Main St.");

        Router router = new Router(sessions);
        PubNubArea pubnub = new PubNubArea(users, router);
        configuration.pubnubSubscribeKey = pubnub.subscribeKey;
        chat.pubnub = pubnub;
        chat.configuration = configuration;
        liveStreams.pubnub = pubnub;
        liveStreams.configuration = configuration;
        configuration.routes(router);
        sessions.routes(router);
        accounts.routes(router);
        groups.routes(router);
        posts.routes(router);
        comments.routes(router);
        hashtags.routes(router);
        notifications.routes(router);
        friends.routes(router);
        profiles.routes(router);
        messages.routes(router);
        events.routes(router);
        archive.routes(router);
        music.routes(router);
        giphy.routes(router);
        purchases.routes(router);
        chat.routes(router);
        liveStreams.routes(router);
        videos.routes(router);
        locations.routes(router);
        linkPreviews.routes(router);
        analytics.routes(router);

        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            // Not a fixed pool: each PubNub subscribe holds a thread for its long poll.
            ExecutorService executor = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "standin-backend");
                thread.setDaemon(true);
                return thread;
            });
            server.createContext("/", router);
            server.createContext("/" + ProfileArea.BUCKET + "/", profiles.bucket());
            server.createContext("/giphy/media/", giphy.media());
            for (String context : PubNubArea.CONTEXTS) {
                server.createContext(context, pubnub);
            }
            server.setExecutor(executor);
            server.start();
            BackendServer backend = new BackendServer(server, executor);
            // The seeded posts' media are on this server.
            premium.server = backend.url();
            backend.sessions = sessions;
            backend.configuration = configuration;
            backend.purchases = purchases;
            backend.chat = chat;
            backend.notifications = notifications;
            backend.liveStreams = liveStreams;
            backend.users = users;
            backend.locations = locations;
            backend.ingest = ingest;
            backend.analytics = analytics;
            backend.pubnub = pubnub;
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
        ingest.stop();
    }

    /** Starts a server on the port given as the argument, 8080 by default, until the process ends. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + server.url());
    }
}
