package app.music.platform.request

import app.platform.social.client.core.repository.music.model.value.AlbumType2

/**
 * A request for music albums, as the music repository fetches and stores them: the albums of one
 * type.
 */
class AlbumRequest(val albumType: AlbumType2)
