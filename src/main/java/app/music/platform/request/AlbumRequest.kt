package app.music.platform.request

/**
 * A request for music albums, as the music repository fetches and stores them.
 */
class AlbumRequest
