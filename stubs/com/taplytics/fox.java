// Stand-in for a Taplytics SDK helper class (com.taplytics.fox): written for this project.
package com.taplytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front. Tracking starts with Taplytics.startTaplytics; before that
 * {@link #getActivity()} returns null.
 */
public final class fox {

    private static volatile WeakReference<Activity> current = new WeakReference<>(null);
    /** The application tracked; a new one (as each Robolectric test makes) is tracked anew. */
    private static Application tracking;

    private fox() {
    }

    /** @return the last resumed activity that still exists, or null */
    public static Activity getActivity() {
        return current.get();
    }

    public static synchronized void track(Application application) {
        if (tracking == application) return;
        tracking = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current.get() == activity) current = new WeakReference<>(null);
            }
        });
    }
}
