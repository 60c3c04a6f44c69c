// Stand-in for the Taplytics SDK (com.taplytics.sdk): no analytics service; written for this project.
package com.taplytics.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.taplytics.fox;

import org.json.JSONObject;

/**
 * Analytics entry point. Here events and attributes go to the Android log only. Starting it also
 * starts tracking the current activity for {@link fox#getActivity()}.
 */
public final class Taplytics {

    private static final String TAG = "Taplytics";

    private Taplytics() {
    }

    public static void startTaplytics(Context context, String apiKey) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            fox.track((Application) app);
        }
        Log.i(TAG, "started (no analytics service in this build)");
    }

    public static void setUserAttributes(JSONObject attributes) {
        Log.i(TAG, "user attributes " + attributes);
    }

    public static void logEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }
}
