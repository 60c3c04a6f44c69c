package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * The three qualities a video is served in.
 */
data class VideoVersions(val lowQuality: VideoVersion, val mediumQuality: VideoVersion, val highQuality: VideoVersion)
