package app.client.core.assets;

/**
 * Downloads remote assets to the device; an injection target of the application component.
 */
public class AssetDownloader {
}
