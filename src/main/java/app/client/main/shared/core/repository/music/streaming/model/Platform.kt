package app.client.main.shared.core.repository.music.streaming.model

/**
 * A streaming platform an album can be opened in.
 */
enum class Platform {
    SPOTIFY,
    APPLE_MUSIC,
    OTHER
}
