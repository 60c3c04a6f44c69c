package app.client.core.domain.settings;

/**
 * Presents the user's settings.
 */
public interface SettingsPresenter {
}
