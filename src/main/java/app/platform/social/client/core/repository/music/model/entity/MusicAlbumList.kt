package app.platform.social.client.core.repository.music.model.entity

import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum

/**
 * The albums of one music archive section, in the order the API listed them.
 */
data class MusicAlbumList(val albums: List<MusicAlbum>)
