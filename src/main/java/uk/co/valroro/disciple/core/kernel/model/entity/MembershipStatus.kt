package uk.co.valroro.disciple.core.kernel.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Whether the signed-in user belongs to a group, by the API's value.
 */
enum class MembershipStatus(val value: String) {
    @SerializedName("member") MEMBER("member"),
    @SerializedName("not_member") NOT_MEMBER("not_member"),
    @SerializedName("requested") REQUESTED("requested");

    companion object {
        /**
         * A missing or unknown value reads as NOT_MEMBER.
         */
        fun fromValue(value: String): MembershipStatus = values().firstOrNull { it.value == value } ?: NOT_MEMBER

        fun fromString(value: String): MembershipStatus = fromValue(value)
    }
}
