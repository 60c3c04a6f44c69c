package u.a.b.m.settings.email

/**
 * What happens to the change-email dialog: the typed address was validated, the server took the
 * new address, or the change failed.
 */
sealed class ChangeEmailDialogViewEvent {

    /**
     * valid enables submit; errorMessage is null for a well-formed address.
     */
    data class Validated(val errorMessage: String?, val valid: Boolean) : ChangeEmailDialogViewEvent()

    data class EmailUpdated(val email: String) : ChangeEmailDialogViewEvent()

    data class Failure(val error: String?) : ChangeEmailDialogViewEvent()
}
