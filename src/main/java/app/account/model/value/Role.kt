package app.account.model.value

/**
 * The account's role on the platform, by the API's value.
 */
enum class Role(val value: String) {
    FAN("fan"),
    ARTIST("artist"),
    ADMIN("admin");

    companion object {
        /**
         * A missing or unknown role reads as FAN.
         */
        fun fromValue(value: String?): Role = values().firstOrNull { it.value == value } ?: FAN
    }
}
