/*
 * Holds four lookup tables over FriendsTab with identical entries: FRIENDS is 1, FOLLOWING is 2
 * and FOLLOWERS is 3. They are filled once in the static initializer.
 */
package app.friends.list2;

// Ordinal-to-case tables used by switch statements over FriendsTab.
public final class FriendsTabSwitchMaps {
  /**
   * Allocated at declaration. The other three tables are blank finals assigned in the static
   * block.
   */
  public static final int[] $SwitchMap$app$client$core$feature$friendlists$FriendsTab = new int[FriendsTab.values().length];
  public static final int[] $SwitchMap$app$client$core$feature$friendlists$FriendsTab$;
  public static final int[] $SwitchMap$app$client$core$feature$friendlists$FriendsTab$$;
  public static final int[] $SwitchMap$app$client$core$feature$friendlists$FriendsTab$$$;

  static {
    // Each table is sized by values().length, so every ordinal is a valid index. Any FriendsTab
    // constant not listed keeps 0.
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab[FriendsTab.FRIENDS.ordinal()] = 1;
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab[FriendsTab.FOLLOWING.ordinal()] = 2;
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab[FriendsTab.FOLLOWERS.ordinal()] = 3;
    // This table and the two after it repeat the same three entries in the same order.
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$ = new int[FriendsTab.values().length];
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$[FriendsTab.FRIENDS.ordinal()] = 1;
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$[FriendsTab.FOLLOWING.ordinal()] = 2;
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$[FriendsTab.FOLLOWERS.ordinal()] = 3;
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$$ = new int[FriendsTab.values().length];
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$$[FriendsTab.FRIENDS.ordinal()] = 1;
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$$[FriendsTab.FOLLOWING.ordinal()] = 2;
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$$[FriendsTab.FOLLOWERS.ordinal()] = 3;
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$$$ = new int[FriendsTab.values().length];
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$$$[FriendsTab.FRIENDS.ordinal()] = 1;
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$$$[FriendsTab.FOLLOWING.ordinal()] = 2;
    $SwitchMap$app$client$core$feature$friendlists$FriendsTab$$$[FriendsTab.FOLLOWERS.ordinal()] = 3;
  }
}
