// Stand-in for Fabric (io.fabric.sdk.android): no remote service; written for this project.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Starts kits. Here it only keeps them; nothing is sent anywhere. */
public class Fabric {

    private static volatile Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                        Collections.unmodifiableList(Arrays.asList(kits)));
            }
            return singleton;
        }
    }
}
