package uk.co.valroro.model

/**
 * The names of several items on one line, e.g. the recipients of a new message.
 */
class DisplayNames<T>(private val items: List<T>?, private val converter: StringConverter<T>) {

    fun interface StringConverter<T> {
        fun convert(item: T): String
    }

    /**
     * The names in list order, comma separated; no items give an empty string.
     */
    fun getDisplayName(): String = items.orEmpty().joinToString(", ") { converter.convert(it) }
}
