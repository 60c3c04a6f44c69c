package app.client.core.content;

/**
 * Shows a downloaded asset; an injection target of the application component.
 */
public class AssetViewer {
}
