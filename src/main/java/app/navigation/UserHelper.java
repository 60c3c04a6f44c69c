package app.navigation;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import uk.co.valroro.model.User;

/**
 * The signed-in user and the PubNub publish key, kept in private preferences so that both survive a
 * restart. The user is read from the preferences once and then served from memory.
 */
public class UserHelper {

    public final SharedPreferences preferences;
    public final Gson gson = new Gson();
    private User user;

    public UserHelper(Context context) {
        this.preferences = context.getSharedPreferences(UserHelper.class.getName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no user is stored, for example before login or after clear().
     */
    public synchronized User getUser() {
        if (user == null) {
            String json = preferences.getString(PROPERTY_USER, null);
            if (json != null) {
                user = gson.fromJson(json, User.class);
            }
        }
        return user;
    }

    public User getCurrentUser() {
        return getUser();
    }

    public User currentUser() {
        return getUser();
    }

    public User getLatestUser() {
        return getUser();
    }

    public User getLoggedUser() {
        return getUser();
    }

    /**
     * Replaces the stored user. Fields marked transient on User are not stored.
     */
    public synchronized void saveUser(User user) {
        this.user = user;
        preferences.edit().putString(PROPERTY_USER, gson.toJson(user)).apply();
    }

    /**
     * Empty when no key has been set.
     */
    public String getPubnubPublishKey() {
        return preferences.getString(PROPERTY_PUBNUB_PUBLISH_KEY, "");
    }

    public void setPubnubPublishKey(String pubnubPublishKey) {
        preferences.edit().putString(PROPERTY_PUBNUB_PUBLISH_KEY, pubnubPublishKey).apply();
    }

    /**
     * Forgets the user and the publish key.
     */
    public synchronized void clear() {
        user = null;
        preferences.edit().clear().apply();
    }

    public static final String PROPERTY_USER = "user";
    public static final String PROPERTY_PUBNUB_PUBLISH_KEY = "pubnub_publish_key";
}
