package app.di

/**
 * Base of the screens that run before the main screen. It has no members of its own: the startup
 * screens share the toolbar activity's injection and subscriptions.
 */
open class BaseStartupActivity : BaseActionBarActivity()
