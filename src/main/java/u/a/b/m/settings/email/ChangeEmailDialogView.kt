package u.a.b.m.settings.email

/**
 * What the change-email dialog shows. Ready carries whether submit is enabled and the
 * validation message, Error the failure of the last request, Updated the email now saved.
 */
sealed class ChangeEmailDialogView {

    data class Ready(val submitEnabled: Boolean, val errorMessage: String? = null) : ChangeEmailDialogView()

    data class Error(val errorMessage: String?) : ChangeEmailDialogView()

    data class Updated(val email: String) : ChangeEmailDialogView()
}
