/*
 * Publish relay typed on itself, with a public enabled flag.
 */
package app.di2;

import app.rx.relay.PublishRelay;

public class AppInitializer extends PublishRelay<AppInitializer> {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
