/*
 * Reasons the player can fail, with None meaning no error.
 */
package app.repository

enum class PlayerError {
    None, StreamError, UserConnectivity, Other
}
