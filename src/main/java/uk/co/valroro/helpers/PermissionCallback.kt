package uk.co.valroro.helpers

/**
 * The answer to a runtime permission request: every permission asked for was granted, or not.
 */
interface PermissionCallback {
    fun onSuccess()

    fun onDenied()
}
