package app.music

import uk.co.valroro.disciple.core.service.music.MusicService

/**
 * The music endpoints under the name the app module uses; they are those of MusicService.
 */
interface MusicApi : MusicService
