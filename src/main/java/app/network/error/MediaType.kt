package app.network.error

/**
 * The kind of media a post carries. value is the form the API uses, e.g. "gif".
 */
enum class MediaType(val value: String) {
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video"),
    GIF("gif");

    companion object {

        /**
         * A missing or unknown value reads as TEXT, a post without media.
         */
        fun fromValue(value: String?): MediaType = values().firstOrNull { it.value == value } ?: TEXT
    }
}
