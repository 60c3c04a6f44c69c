package app.broadcast.state

/**
 * Declaration order OFF, STANDBY, LIVE fixes each constant's ordinal.
 */
enum class BroadcastState {
    OFF,
    STANDBY,
    LIVE,
    // The live stream's own states while it runs (after LIVE, so the ordinals above stay).
    ON,
    PAUSED
}
