package app.network.error

import com.google.gson.annotations.SerializedName

/**
 * The kind of value a custom profile field holds. value is the form the API uses, e.g.
 * "long_text".
 */
enum class CustomFieldType(val value: String) {
    @SerializedName("text") TEXT("text"),
    @SerializedName("long_text") LONG("long_text"),
    @SerializedName("url") URL("url"),
    @SerializedName("date") DATE("date");

    companion object {

        /**
         * A missing or unknown value reads as TEXT, a single line shown as it is.
         */
        fun fromValue(value: String?): CustomFieldType = values().firstOrNull { it.value == value } ?: TEXT
    }
}
