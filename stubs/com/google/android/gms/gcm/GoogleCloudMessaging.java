// Stand-in for play-services-gcm (com.google.android.gms.gcm): no GCM service; written for this project.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

/** GCM client. Registration is never possible here: it fails as when the service is unavailable. */
public class GoogleCloudMessaging {

    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) instance = new GoogleCloudMessaging();
        return instance;
    }

    /** @throws IOException always, with the message {@value #ERROR_SERVICE_NOT_AVAILABLE} */
    public String register(String... senderIds) throws IOException {
        throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
    }
}
