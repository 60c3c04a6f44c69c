// Stand-in for play-services-gcm (com.google.android.gms.gcm): no GCM service here; written for this project.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * GCM client. Registration hands out an id for the sender, new for each install of the app and
 * kept in the app's own data, so that registering again for the same sender gives the same id.
 */
public class GoogleCloudMessaging {

    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /** The registration id of this install for the senders, made on the first call. */
    public synchronized String register(String... senderIds) throws IOException {
        SharedPreferences store = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
        String key = "registration_id:" + String.join(",", senderIds);
        String id = store.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            if (!store.edit().putString(key, id).commit()) throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
        }
        return id;
    }
}
