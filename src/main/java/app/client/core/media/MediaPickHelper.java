package app.client.core.media;

/**
 * Helps a screen pick media; an injection target of the application component.
 */
public class MediaPickHelper {
}
