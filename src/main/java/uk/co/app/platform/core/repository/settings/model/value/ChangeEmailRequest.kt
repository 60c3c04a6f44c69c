/*
 * Holds the new email address that SettingsRepository.changeEmail sends.
 */
package uk.co.app.platform.core.repository.settings.model.value

data class ChangeEmailRequest(val email: String)
