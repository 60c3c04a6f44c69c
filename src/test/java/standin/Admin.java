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

    /** The last location the user's device sent, {latitude, longitude}; null before the first. */
    public static double[] location(BackendServer server, String email) {
        return server.locations.of(server.users.byEmail(email));
    }

    /** The push registration ids that the server keeps for the user, by device id. */
    public static java.util.Map<String, String> pushRegistrations(BackendServer server, String email) {
        return server.users.byEmail(email).pushRegistrations;
    }
}
