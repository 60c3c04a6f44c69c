/*
 * Gives Platform constants fixed numbers through an ordinal-indexed int array filled at class
 * initialisation.
 */
package app.music.platform;

import app.client.main.shared.core.repository.music.streaming.model.Platform;

/**
 * Provides the switch map of the {@link Platform} ordinals.
 */
public final class PlatformSwitchMap {
    /**
     * Sized to all Platform constants; any constant other than the two set below reads 0.
     */
    public static final int[] $SwitchMap$app$client$main$shared$core$repository$music$streaming$model$Platform = new int[Platform.values().length];

    static {
        $SwitchMap$app$client$main$shared$core$repository$music$streaming$model$Platform[Platform.SPOTIFY.ordinal()] = 1;
        $SwitchMap$app$client$main$shared$core$repository$music$streaming$model$Platform[Platform.APPLE_MUSIC.ordinal()] = 2;
    }
}
