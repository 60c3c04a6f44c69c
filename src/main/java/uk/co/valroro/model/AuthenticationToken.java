/*
 * Gson fills the three fields from the login response by their snake_case keys. save and load move
 * them through one private SharedPreferences file named after this class, and asHeaders turns two
 * of them into request headers. The refresh token is stored but never sent as a header.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;

/**
 * The session credentials the API hands out at login. Stored in private preferences and sent
 * with every signed request.
 */
public class AuthenticationToken {

    @SerializedName("secret_id")
    public String secretId;
    @SerializedName("secret")
    public String secret;
    @SerializedName("refresh_token")
    public String refreshToken;

    public AuthenticationToken() {
    }

    public AuthenticationToken(String secretId, String secret, String refreshToken) {
        this.secretId = secretId;
        this.secret = secret;
        this.refreshToken = refreshToken;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecret() {
        return secret;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * The headers that sign a request with this token.
     */
    public List<Header> asHeaders() {
        List<Header> headers = new ArrayList<>();
        // Only the secret id and the secret sign a request; the refresh token is left out.
        headers.add(new Header("X-Secret-Id", secretId));
        headers.add(new Header("X-Secret", secret));
        return headers;
    }

    public void save(Context context) {
        // apply writes to disk in the background, but a load in the same process sees the new
        // values at once.
        getPreferences(context).edit()
                .putString(PROPERTY_SECRET_ID, secretId)
                .putString(PROPERTY_SECRET, secret)
                .putString(PROPERTY_REFRESH_TOKEN, refreshToken)
                .apply();
    }

    /**
     * Returns null when no token is stored.
     */
    public static AuthenticationToken load(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Presence is judged by the secret id alone. A stored id without a secret still yields a
        // token whose secret is null.
        if (prefs.getString(PROPERTY_SECRET_ID, null) == null) {
            return null;
        }
        return new AuthenticationToken(prefs.getString(PROPERTY_SECRET_ID, null),
                prefs.getString(PROPERTY_SECRET, null), prefs.getString(PROPERTY_REFRESH_TOKEN, null));
    }

    public static void clear(Context context) {
        // Clears the whole file, which holds only the three keys that save writes.
        getPreferences(context).edit().clear().apply();
    }

    public static SharedPreferences getPreferences(Context context) {
        // The file is named by the fully qualified class name, so moving or renaming this class
        // leaves tokens stored under the old name unread.
        return context.getSharedPreferences(AuthenticationToken.class.getName(), Context.MODE_PRIVATE);
    }

    @Override
    public String toString() {
        // Leaves out the secret and the refresh token.
        return "AuthenticationToken{" + "secretId='" + secretId + '\'' + '}';
    }

    /**
     * Preference keys, spelled the same as the JSON names.
     */
    public static final String PROPERTY_SECRET_ID = "secret_id";
    public static final String PROPERTY_SECRET = "secret";
    public static final String PROPERTY_REFRESH_TOKEN = "refresh_token";
}
