// Stand-in for Fabric (io.fabric.sdk.android): no remote service; written for this project.
package io.fabric.sdk.android;

/** Something {@link Fabric#with} can start, such as Crashlytics. */
public abstract class Kit {
}
