/*
 * Maps SocialNetwork constants to the numbers 1 through 7 through an int array indexed by ordinal.
 * The array is filled once during class initialisation.
 */
package app.di.account;

import app.client.main.shared.core.repository.account.model.social.SocialNetwork;

/**
 * Provides the switch map of the {@link SocialNetwork} ordinals.
 */
public final class SocialNetworkSwitchMap {
    /**
     * Length equals SocialNetwork.values().length, so no ordinal is out of range. A constant
     * missing from the list below keeps the default 0.
     */
    public static final int[] $SwitchMap$app$client$main$shared$core$repository$account$model$social$SocialNetwork = new int[SocialNetwork.values().length];

    static {
        // The number follows the constant, not its ordinal: FACEBOOK reads 1 even if it is not
        // declared first.
        $SwitchMap$app$client$main$shared$core$repository$account$model$social$SocialNetwork[SocialNetwork.FACEBOOK.ordinal()] = 1;
        $SwitchMap$app$client$main$shared$core$repository$account$model$social$SocialNetwork[SocialNetwork.INSTAGRAM.ordinal()] = 2;
        $SwitchMap$app$client$main$shared$core$repository$account$model$social$SocialNetwork[SocialNetwork.LINKEDIN.ordinal()] = 3;
        $SwitchMap$app$client$main$shared$core$repository$account$model$social$SocialNetwork[SocialNetwork.SOUNDCLOUD.ordinal()] = 4;
        $SwitchMap$app$client$main$shared$core$repository$account$model$social$SocialNetwork[SocialNetwork.REDDIT.ordinal()] = 5;
        $SwitchMap$app$client$main$shared$core$repository$account$model$social$SocialNetwork[SocialNetwork.SPOTIFY.ordinal()] = 6;
        // Each listed constant gets a distinct value, so readers of the array can tell all seven
        // apart.
        $SwitchMap$app$client$main$shared$core$repository$account$model$social$SocialNetwork[SocialNetwork.TWITTER.ordinal()] = 7;
    }
}
