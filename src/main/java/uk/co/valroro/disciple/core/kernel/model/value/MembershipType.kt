package uk.co.valroro.disciple.core.kernel.model.value

import com.google.gson.annotations.SerializedName

/**
 * Who may join a group, by the API's value.
 */
enum class MembershipType(val value: String) {
    @SerializedName("public") PUBLIC("public"),
    @SerializedName("private") PRIVATE("private"),
    @SerializedName("secret") SECRET("secret"),
    @SerializedName("mandatory") MANDATORY("mandatory");

    companion object {
        /**
         * A missing or unknown value reads as PUBLIC.
         */
        fun fromValue(value: String): MembershipType = values().firstOrNull { it.value == value } ?: PUBLIC

        fun fromString(value: String): MembershipType = fromValue(value)
    }
}
