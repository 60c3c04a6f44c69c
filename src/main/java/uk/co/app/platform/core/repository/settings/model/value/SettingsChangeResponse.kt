package uk.co.app.platform.core.repository.settings.model.value

/**
 * The outcome of a settings change. A change that requiresConfirmation takes effect only once the
 * user confirms it.
 */
data class SettingsChangeResponse(val requiresConfirmation: Boolean)
