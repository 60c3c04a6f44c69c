package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * Whether the signed-in user belongs to a group, by the API's value.
 */
enum class MembershipStatus(val value: String) {
    MEMBER("member"),
    NOT_MEMBER("not_member"),
    REQUESTED("requested");

    companion object {
        /**
         * A missing or unknown value reads as NOT_MEMBER.
         */
        fun fromValue(value: String): MembershipStatus = values().firstOrNull { it.value == value } ?: NOT_MEMBER

        fun fromString(value: String): MembershipStatus = fromValue(value)
    }
}
