// Stand-in for Crashlytics (com.crashlytics.android): no crash reporting service; written for this project.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/** Crash reporting kit. Here logs, exceptions and keys go to the Android log only. */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logged exception", throwable);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }
}
