package uk.co.valroro.disciple.core.kernel.model.value

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's role in a group, by the API's value.
 */
enum class UserRole(val value: String) {
    @SerializedName("member") MEMBER("member"),
    @SerializedName("admin") ADMIN("admin");

    companion object {
        /**
         * A missing or unknown value reads as MEMBER.
         */
        fun fromValue(value: String): UserRole = values().firstOrNull { it.value == value } ?: MEMBER

        fun fromString(value: String): UserRole = fromValue(value)
    }
}
