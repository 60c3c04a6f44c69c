package app.client.core.domain.wall;

/**
 * Presents a wall of posts.
 */
public interface WallPresenter {
}
