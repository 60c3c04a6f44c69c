package app.platform.social.client.core.repository.music.model.value

/**
 * A section of the music archive; id is the album type's API value.
 */
enum class AlbumType2(val id: String) {
    ALBUM("album"),
    SINGLE("single")
}
