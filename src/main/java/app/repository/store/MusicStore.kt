package app.repository.store

import app.repository.MusicRepository

/**
 * Holds the music repository for the screens that play music.
 */
class MusicStore(val musicRepository: MusicRepository)
