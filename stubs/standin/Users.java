// Stand-in for the app's backend (the user accounts the areas share): written for this project.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * The user accounts in memory. The session area creates them and signs them in; the other areas
 * read and change them.
 */
final class Users {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final SecureRandom RANDOM = new SecureRandom();

    private final List<User> users = new ArrayList<>();
    private long lastId;

    User create() {
        User user = new User(++lastId);
        users.add(user);
        return user;
    }

    User byId(long id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    User byEmail(String email) {
        for (User user : users) {
            if (!user.email.isEmpty() && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    User byDisplayName(String displayName) {
        for (User user : users) {
            if (!user.displayName.isEmpty() && user.displayName.equalsIgnoreCase(displayName)) {
                return user;
            }
        }
        return null;
    }

    User byDevice(String deviceId) {
        for (User user : users) {
            if (deviceId.equals(user.deviceId)) {
                return user;
            }
        }
        return null;
    }

    User byFacebook(String facebookUid) {
        for (User user : users) {
            if (facebookUid.equals(user.facebookUid)) {
                return user;
            }
        }
        return null;
    }

    User byGoogle(String googleUid) {
        for (User user : users) {
            if (googleUid.equals(user.googleUid)) {
                return user;
            }
        }
        return null;
    }

    /** A well-formed address, lowercased; 422 email invalid otherwise. */
    static String email(String email) {
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new Router.Failure(422, "email", "invalid");
        }
        return email.trim().toLowerCase(Locale.ROOT);
    }

    /** A password long enough; 422 password too_short otherwise. */
    static String password(String password) {
        if (password == null || password.length() < 6) {
            throw new Router.Failure(422, "password", "too_short");
        }
        return password;
    }

    /** A random token of the given number of bytes, as hex. */
    static String token(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** One account. Empty strings stand for an email or a display name not given yet. */
    static final class User {
        final long id;
        String email = "";
        String displayName = "";
        private String passwordSalt;
        private String passwordHash;
        /** Set for a user registered anonymously from a device. */
        String deviceId;
        String facebookUid;
        String googleUid;
        String role = "fan";
        boolean artist;
        boolean canPush;
        boolean canStream;
        boolean verified;
        boolean emailConfirmed;
        boolean onboardingCompleted;
        boolean acceptsFriendRequests = true;
        boolean mailingListOptIn;
        /** The legal versions agreed to; null until the user agrees to any. */
        Integer agreedPrivacyPolicyVersion;
        Integer agreedTermsConditionsVersion;
        /** Values of the custom user fields, by field id. */
        final Map<Integer, String> customValues = new TreeMap<>();
        /** Push registration ids, by device id. */
        final Map<String, String> pushRegistrations = new LinkedHashMap<>();
        String pubnubPublishKey;

        private User(long id) {
            this.id = id;
        }

        /** Registered from a device only, without an email or a social login. */
        boolean isAnonymous() {
            return deviceId != null && email.isEmpty() && facebookUid == null && googleUid == null;
        }

        void setPassword(String password) {
            passwordSalt = token(16);
            passwordHash = hash(passwordSalt, password);
        }

        boolean hasPassword(String password) {
            return passwordHash != null && password != null
                    && MessageDigest.isEqual(passwordHash.getBytes(StandardCharsets.UTF_8),
                    hash(passwordSalt, password).getBytes(StandardCharsets.UTF_8));
        }

        private static String hash(String salt, String password) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256")
                        .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
