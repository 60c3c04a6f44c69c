package app.navigation

import uk.co.valroro.logging.Logger

/**
 * The lifecycle steps a screen reports, recorded in the lifecycle log.
 */
class LifecycleHooks {

    fun dispatchPause() {
        Logger.logLifecycle("pause")
    }
}
