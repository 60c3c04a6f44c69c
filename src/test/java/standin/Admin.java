package standin;

/** What the backend's admin changes, for tests outside this package. */
public final class Admin {

    private Admin() {
    }

    /** The secrets of all sessions expire; the next signed request is refused with 403. */
    public static void expireSessions(BackendServer server) {
        server.sessions.expireAll();
    }

    /** The configuration forces the trial: signed-in users need a subscription. */
    public static void requireSubscription(BackendServer server) {
        server.configuration.forceTrialEnabled = true;
    }

    /** Users sign in with mailed links. */
    public static void useMagicLinks(BackendServer server) {
        server.configuration.loginUsingMagicLinks = true;
    }

    /** The store tells the backend that the user of the address bought the product. */
    public static void grant(BackendServer server, String email, String productName) {
        server.purchases.grant(email, productName);
    }

    /** The store tells the backend that the user of the address subscribed to the product. */
    public static void grantSubscription(BackendServer server, String email, String productName) {
        server.purchases.grantSubscription(email, productName, null);
    }

    /** New users see the welcome video, cropped to the screen. */
    public static void showWelcomeVideo(BackendServer server) {
        server.configuration.welcomeVideoResizeMode = "Crop";
    }

    /** The app's versions out there may no longer be used. */
    public static void forceUpgrade(BackendServer server) {
        server.configuration.cacheMode = "HARD";
    }

    /** The last location the user's device sent, {latitude, longitude}; null before the first. */
    public static double[] location(BackendServer server, String email) {
        return server.locations.of(server.users.byEmail(email));
    }

    /** The custom profile values of the user, by field id. */
    public static java.util.Map<Integer, String> customValues(BackendServer server, String email) {
        return server.users.byEmail(email).customValues;
    }

    /** The push registration ids that the server keeps for the user, by device id. */
    public static java.util.Map<String, String> pushRegistrations(BackendServer server, String email) {
        return server.users.byEmail(email).pushRegistrations;
    }
}
