package app.client.core.assets;

/**
 * Loads the app's bundled assets; an injection target of the application component.
 */
public class AssetLoader {
}
