package u.a.b.events

/**
 * The event posted when the main window gains or loses focus: it is OnWindowFocusChanged.
 */
typealias WindowFocusEvent = OnWindowFocusChanged
