package uk.co.valroro.model

import uk.co.valroro.application.DiscipleApplication

/**
 * State kept in memory for the signed-in session.
 */
object UserState {

    /**
     * Called once logout has cleared the stored data, so that a later session can be logged out
     * again when its token is refused.
     */
    fun reset() {
        DiscipleApplication.logoutInProgress = false
    }
}
