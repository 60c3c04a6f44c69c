package uk.co.valroro.disciple.core.repository.music.model.value

/**
 * A streaming service an album can be opened in.
 */
enum class MusicService2 {
    SPOTIFY,
    APPLE_MUSIC,
    OTHER
}
