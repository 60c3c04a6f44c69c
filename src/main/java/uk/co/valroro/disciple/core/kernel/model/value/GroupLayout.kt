package uk.co.valroro.disciple.core.kernel.model.value

/**
 * The layout a group's wall is shown in, as the API names it.
 */
data class GroupLayout(val value: String) {
    companion object {
        fun fromValue(value: String): GroupLayout = GroupLayout(value)

        fun fromString(value: String): GroupLayout = fromValue(value)
    }
}
