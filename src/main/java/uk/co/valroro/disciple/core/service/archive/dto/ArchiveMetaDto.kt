package uk.co.valroro.disciple.core.service.archive.dto

import com.google.gson.annotations.SerializedName

/**
 * The descriptive data of an archive entry. A link entry has url and title, and internal tells
 * whether it opens inside the app; a music album or track has its cover, release and store links.
 */
class ArchiveMetaDto(
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("internal") val internal: Boolean,
        @SerializedName("image") val image: ArchiveFileDto?,
        @SerializedName("cover_image") val coverImage: ArchiveFileDto?,
        @SerializedName("fallback_image") val fallbackImage: ArchiveFileDto?,
        @SerializedName("duration") val duration: Int?,
        @SerializedName("release_date") val releaseDate: String?,
        @SerializedName("copyright") val copyright: String?,
        @SerializedName("spotify_url") val spotifyUrl: String?,
        @SerializedName("apple_music_url") val appleMusicUrl: String?
)
