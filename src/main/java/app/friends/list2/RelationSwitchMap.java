/*
 * Holds two FriendshipStatus lookup tables whose case numbers differ. A case number only has
 * meaning together with the table it came from.
 */
package app.friends.list2;

import app.client.core.data.remote.model.friends.relation.FriendshipStatus;

// Ordinal-to-case tables used by switch statements over FriendshipStatus.
public final class RelationSwitchMap {
  public static final int[] $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus = new int[FriendshipStatus.values().length];
  public static final int[] $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$;

  static {
    // Only NO_RELATION and OUTGOING_FRIEND_REQUEST are numbered here. FRIEND and
    // INCOMING_FRIEND_REQUEST keep 0.
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus[FriendshipStatus.NO_RELATION.ordinal()] = 1;
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus[FriendshipStatus.OUTGOING_FRIEND_REQUEST.ordinal()] = 2;
    // In this table INCOMING_FRIEND_REQUEST takes case 2 and OUTGOING_FRIEND_REQUEST moves to 3.
    // FRIEND keeps 0.
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$ = new int[FriendshipStatus.values().length];
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$[FriendshipStatus.NO_RELATION.ordinal()] = 1;
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$[FriendshipStatus.INCOMING_FRIEND_REQUEST.ordinal()] = 2;
    $SwitchMap$app$client$core$data$remote$model$friends$relation$FriendshipStatus$[FriendshipStatus.OUTGOING_FRIEND_REQUEST.ordinal()] = 3;
  }
}
