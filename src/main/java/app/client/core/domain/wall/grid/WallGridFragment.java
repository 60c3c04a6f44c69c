package app.client.core.domain.wall.grid;

import uk.co.valroro.domain.wall.BaseWallFragment;

/**
 * A wall whose posts are laid out in a grid.
 */
public abstract class WallGridFragment extends BaseWallFragment {
}
