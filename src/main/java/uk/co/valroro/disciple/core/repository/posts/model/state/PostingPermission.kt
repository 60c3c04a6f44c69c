package uk.co.valroro.disciple.core.repository.posts.model.state

import com.google.gson.annotations.SerializedName

/**
 * Who may post in a group, by the API's value.
 */
enum class PostingPermission(val value: String) {
    @SerializedName("everyone") EVERYONE("everyone"),
    @SerializedName("admins_only") ADMINS_ONLY("admins_only");

    companion object {
        /**
         * A missing or unknown value lets everyone post.
         */
        fun fromValue(value: String): PostingPermission = values().firstOrNull { it.value == value } ?: EVERYONE

        fun fromString(value: String): PostingPermission = fromValue(value)
    }
}
