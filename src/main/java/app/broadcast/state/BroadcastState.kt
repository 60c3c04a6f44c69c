package app.broadcast.state

/**
 * Declaration order OFF, STANDBY, LIVE fixes each constant's ordinal.
 */
enum class BroadcastState {
    OFF,
    STANDBY,
    LIVE
}
