package uk.co.valroro.disciple.core.kernel.model.value

/**
 * Who may join a group, by the API's value.
 */
enum class MembershipType(val value: String) {
    PUBLIC("public"),
    PRIVATE("private"),
    SECRET("secret"),
    MANDATORY("mandatory");

    companion object {
        /**
         * A missing or unknown value reads as PUBLIC.
         */
        fun fromValue(value: String): MembershipType = values().firstOrNull { it.value == value } ?: PUBLIC

        fun fromString(value: String): MembershipType = fromValue(value)
    }
}
