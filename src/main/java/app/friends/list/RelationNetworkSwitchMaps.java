/*
 * Builds three lookup tables from enum ordinal to case number. Two tables give FriendshipStatus
 * the same numbers 1 to 4. The third numbers seven SocialNetwork constants from 1 to 7. All three
 * are filled once in the static initializer when the class is first used, and they are not written
 * again in the code shown.
 */
package app.friends.list;

import app.client.core.data.remote.model.friends.relation.FriendshipStatus;
import app.client.main.shared.core.repository.account.model.social.SocialNetwork;

// Ordinal-to-case tables used by switch statements over FriendshipStatus and SocialNetwork.
public final class RelationNetworkSwitchMaps {
  /**
   * Allocated at declaration. Every index is an ordinal, so the length values().length keeps all
   * lookups in range.
   */
  public static final int[] $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus = new int[FriendshipStatus.values().length];
  /**
   * This table and the next one are blank finals, assigned exactly once in the static block below.
   */
  public static final int[] $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$;
  public static final int[] $SwitchMap$app$client$core$data$remote$repository$account$profile$social$SocialNetwork;

  static {
    // Example: FRIEND maps to case 2 whatever its ordinal is. A FriendshipStatus constant not
    // listed here keeps the default 0.
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus[FriendshipStatus.NO_RELATION.ordinal()] = 1;
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus[FriendshipStatus.FRIEND.ordinal()] = 2;
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus[FriendshipStatus.INCOMING_FRIEND_REQUEST.ordinal()] = 3;
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus[FriendshipStatus.OUTGOING_FRIEND_REQUEST.ordinal()] = 4;
    // This second table holds the same four entries in the same order as the first.
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$ = new int[FriendshipStatus.values().length];
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$[FriendshipStatus.NO_RELATION.ordinal()] = 1;
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$[FriendshipStatus.FRIEND.ordinal()] = 2;
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$[FriendshipStatus.INCOMING_FRIEND_REQUEST.ordinal()] = 3;
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$[FriendshipStatus.OUTGOING_FRIEND_REQUEST.ordinal()] = 4;
    // Seven networks get cases in the listed order. For example, REDDIT maps to 5 and TWITTER to
    // 7. Any SocialNetwork constant not listed keeps 0.
    $SwitchMap$app$client$core$data$remote$repository$account$profile$social$SocialNetwork = new int[SocialNetwork.values().length];
    $SwitchMap$app$client$core$data$remote$repository$account$profile$social$SocialNetwork[SocialNetwork.FACEBOOK.ordinal()] = 1;
    $SwitchMap$app$client$core$data$remote$repository$account$profile$social$SocialNetwork[SocialNetwork.INSTAGRAM.ordinal()] = 2;
    $SwitchMap$app$client$core$data$remote$repository$account$profile$social$SocialNetwork[SocialNetwork.LINKEDIN.ordinal()] = 3;
    $SwitchMap$app$client$core$data$remote$repository$account$profile$social$SocialNetwork[SocialNetwork.SOUNDCLOUD.ordinal()] = 4;
    $SwitchMap$app$client$core$data$remote$repository$account$profile$social$SocialNetwork[SocialNetwork.REDDIT.ordinal()] = 5;
    $SwitchMap$app$client$core$data$remote$repository$account$profile$social$SocialNetwork[SocialNetwork.SPOTIFY.ordinal()] = 6;
    $SwitchMap$app$client$core$data$remote$repository$account$profile$social$SocialNetwork[SocialNetwork.TWITTER.ordinal()] = 7;
  }
}
