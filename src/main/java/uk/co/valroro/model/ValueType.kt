package uk.co.valroro.model

/**
 * The kind of value of a custom profile field, named as the API spells it.
 */
enum class ValueType {
    text,
    long_text,
    url,
    date,
    unknown;

    companion object {
        fun fromValue(value: String?): ValueType = values().firstOrNull { it.name == value } ?: unknown
    }
}
