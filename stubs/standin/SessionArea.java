// Stand-in for the app's backend (the session area: registration, login, magic links, session refresh and logout): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers users and signs them in. A session is the token of the app's AuthenticationToken: a
 * secret id and a secret, which sign every request (the X-Secret-Id and X-Secret headers), and a
 * refresh token. A secret lives for SESSION_LIFETIME_MS; after that the server answers 403 and
 * the app renews the session with its refresh token, which is good for one renewal within another
 * SESSION_LIFETIME_MS.
 * <p>
 * There is no Facebook, Google or mail server here: a Facebook access token or a Google id token
 * stands for the account it was issued to, and mails (magic link codes, password resets) are
 * printed on the standard output.
 */
final class SessionArea implements Router.Sessions {

    static final long SESSION_LIFETIME_MS = 24L * 60 * 60 * 1000;
    static final long MAGIC_CODE_LIFETIME_MS = 15L * 60 * 1000;

    private final Users users;
    private final GroupsArea groups;
    private final AccountArea accounts;
    /** Live sessions, by secret id. */
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Codes of magic links sent and not used yet, by code. */
    private final Map<String, MagicLink> magicLinks = new LinkedHashMap<>();

    SessionArea(Users users, GroupsArea groups, AccountArea accounts) {
        this.users = users;
        this.groups = groups;
        this.accounts = accounts;
    }

    void routes(Router router) {
        router.post("/api/v1/users", Router.Access.OPEN, this::register);
        router.post("/api/v1/users/anonymous", Router.Access.OPEN, this::registerAnonymous);
        router.post("/api/v1/users/facebook", Router.Access.OPEN, this::registerFacebook);
        router.post("/api/v1/users/google", Router.Access.OPEN, this::registerGoogle);
        router.post("/api/v1/sessions", Router.Access.OPEN, this::login);
        router.post("/api/v1/sessions/legacy", Router.Access.OPEN, this::legacyLogin);
        router.post("/api/v1/sessions/facebook", Router.Access.OPEN, call -> {
            Users.User user = users.byFacebook(call.required("access_token"));
            if (user == null) {
                throw new Router.Failure(404, "user", "not_found");
            }
            return signIn(user);
        });
        router.post("/api/v1/sessions/google", Router.Access.OPEN, call -> {
            Users.User user = users.byGoogle(call.required("id_token"));
            if (user == null) {
                throw new Router.Failure(404, "user", "not_found");
            }
            return signIn(user);
        });
        router.post("/api/v1/magic_links", Router.Access.OPEN, this::sendMagicLink);
        router.post("/api/v1/magic_sessions", Router.Access.OPEN, this::useMagicLink);
        router.post("/api/v1/sessions/refresh", Router.Access.OPEN, this::refresh);
        router.delete("/api/v1/sessions/current", Router.Access.SIGNED, this::logout);
        router.post("/api/v1/password_resets", Router.Access.OPEN, this::requestPasswordReset);
    }

    /** Lets every live session's secret expire, as time does; their refresh tokens stay good. */
    void expireAll() {
        sessions.values().forEach(session -> session.expiresAt = System.currentTimeMillis() - 1);
    }

    @Override
    public Users.User userOf(String secretId, String secret) {
        Session session = sessions.get(secretId);
        if (session == null || !session.secret.equals(secret) || session.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return session.user;
    }

    /** Takes the app's LoginParams: a new user with email and password, signed in at once. */
    private JsonObject register(Router.Call call) {
        String email = Users.email(call.string("email"));
        if (users.byEmail(email) != null) {
            throw new Router.Failure(422, "email", "taken");
        }
        String password = Users.password(call.string("password"));
        Users.User user = users.create();
        user.setPassword(password);
        user.email = email;
        return signIn(welcome(user));
    }

    /** A user for the device; the same device gets the same user back. */
    private JsonObject registerAnonymous(Router.Call call) {
        String deviceId = call.required("device_id");
        Users.User user = users.byDevice(deviceId);
        if (user == null) {
            user = welcome(users.create());
            user.deviceId = deviceId;
        }
        return signIn(user);
    }

    private JsonObject registerFacebook(Router.Call call) {
        String accessToken = call.required("access_token");
        if (users.byFacebook(accessToken) != null) {
            throw new Router.Failure(422, "access_token", "taken");
        }
        Users.User user = welcome(users.create());
        user.facebookUid = accessToken;
        return signIn(user);
    }

    /** The display name is kept when it is free; the user chooses another at onboarding otherwise. */
    private JsonObject registerGoogle(Router.Call call) {
        String idToken = call.required("id_token");
        if (users.byGoogle(idToken) != null) {
            throw new Router.Failure(422, "id_token", "taken");
        }
        String displayName = call.string("display_name");
        Users.User user = welcome(users.create());
        user.googleUid = idToken;
        if (displayName != null && !displayName.trim().isEmpty() && users.byDisplayName(displayName.trim()) == null) {
            user.displayName = displayName.trim();
        }
        return signIn(user);
    }

    private JsonObject login(Router.Call call) {
        Users.User user = users.byEmail(call.required("email"));
        if (user == null || !user.hasPassword(call.string("password"))) {
            throw new Router.Failure(401, "user", "invalid_credentials");
        }
        return signIn(user);
    }

    /** The username of the earlier app is the display name it became, or the email. */
    private JsonObject legacyLogin(Router.Call call) {
        String username = call.required("username");
        Users.User user = users.byDisplayName(username);
        if (user == null) {
            user = users.byEmail(username);
        }
        if (user == null || !user.hasPassword(call.string("password"))) {
            throw new Router.Failure(401, "user", "invalid_credentials");
        }
        return signIn(user);
    }

    /** Mails a code to the address; the code signs in the user of that address, who is made when new. */
    private JsonObject sendMagicLink(Router.Call call) {
        String email = Users.email(call.string("email"));
        String code;
        do {
            code = String.format("%06d", Users.RANDOM.nextInt(1_000_000));
        } while (magicLinks.containsKey(code));
        magicLinks.put(code, new MagicLink(email, System.currentTimeMillis() + MAGIC_CODE_LIFETIME_MS));
        mail(email, "Your sign-in code", "Enter " + code + " in the app to sign in. The code is good for 15 minutes.");
        JsonObject json = new JsonObject();
        json.addProperty("email", email);
        return json;
    }

    private JsonObject useMagicLink(Router.Call call) {
        MagicLink link = magicLinks.remove(call.required("code"));
        if (link == null || link.expiresAt < System.currentTimeMillis()) {
            throw new Router.Failure(422, "code", "invalid");
        }
        Users.User user = users.byEmail(link.email);
        if (user == null) {
            user = welcome(users.create());
            user.email = link.email;
        }
        // Using the code proves the address.
        user.emailConfirmed = true;
        return signIn(user);
    }

    /**
     * Renews a session from its secret id, secret and refresh token (the secret may have expired).
     * The old session ends; a refused refresh answers 401, on which the app logs out.
     */
    private JsonObject refresh(Router.Call call) {
        Session session = sessions.get(String.valueOf(call.header(Router.SECRET_ID)));
        if (session == null || !session.secret.equals(call.header(Router.SECRET))
                || !session.refreshToken.equals(call.header(Router.REFRESH_TOKEN))) {
            throw new Router.Failure(401, "session", "invalid");
        }
        sessions.remove(session.secretId);
        return signIn(session.user);
    }

    /** Ends the session that signs the request, and stops pushing to the device it names. */
    private JsonObject logout(Router.Call call) {
        sessions.remove(call.header(Router.SECRET_ID));
        String deviceId = call.query("device_id");
        if (deviceId != null) {
            call.user().pushRegistrations.remove(deviceId);
        }
        return new JsonObject();
    }

    /** Answers alike whether or not the address has an account, so the answer tells nothing. */
    private JsonObject requestPasswordReset(Router.Call call) {
        String email = Users.email(call.string("email"));
        Users.User user = users.byEmail(email);
        if (user != null) {
            mail(email, "Reset your password", "A new password was asked for the account of this address.");
        }
        return new JsonObject();
    }

    private Users.User welcome(Users.User user) {
        groups.welcome(user);
        return user;
    }

    /**
     * A new session for the user: the app's LoginResponse ({"authentication_token": ...}) and,
     * for the RegisterResponse of the registrations, the user. Sessions past their refresh are
     * dropped on the way.
     */
    private JsonObject signIn(Users.User user) {
        long now = System.currentTimeMillis();
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().expiresAt + SESSION_LIFETIME_MS < now) {
                it.remove();
            }
        }
        Session session = new Session(Users.token(12), Users.token(32), Users.token(32), user, now + SESSION_LIFETIME_MS);
        sessions.put(session.secretId, session);
        JsonObject token = new JsonObject();
        token.addProperty("secret_id", session.secretId);
        token.addProperty("secret", session.secret);
        token.addProperty("refresh_token", session.refreshToken);
        JsonObject json = new JsonObject();
        json.add("authentication_token", token);
        json.add("user", accounts.json(user));
        return json;
    }

    private static void mail(String to, String subject, String text) {
        System.out.println("[standin mail] to " + to + ": " + subject + " - " + text);
    }

    private static final class Session {
        final String secretId;
        final String secret;
        final String refreshToken;
        final Users.User user;
        long expiresAt;

        Session(String secretId, String secret, String refreshToken, Users.User user, long expiresAt) {
            this.secretId = secretId;
            this.secret = secret;
            this.refreshToken = refreshToken;
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    private static final class MagicLink {
        final String email;
        final long expiresAt;

        MagicLink(String email, long expiresAt) {
            this.email = email;
            this.expiresAt = expiresAt;
        }
    }
}
