package app.client.core.domain.wall.list;

import uk.co.valroro.domain.wall.BaseWallFragment;

/**
 * A wall whose posts are laid out in a list.
 */
public abstract class WallListFragment extends BaseWallFragment {
}
