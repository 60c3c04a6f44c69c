package uk.co.valroro.disciple.core.repository.archive.model

/**
 * The kind of an archive entry, by the API's file type value.
 */
enum class ArchiveItemType(val value: String) {
    FOLDER("folder"),
    IMAGE("image"),
    VIDEO("video"),
    LIVE_STREAM("live_stream"),
    AUDIO("audio"),
    DOCUMENT("document"),
    ARTICLE("article"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matches the API value; a missing or unknown value gives UNKNOWN.
         */
        @JvmStatic
        fun fromValue(value: String?): ArchiveItemType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
