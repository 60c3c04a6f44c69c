package ui.keyboard

data class KeyboardInfo(val open: Boolean, val height: Int) {

    fun isOpen(): Boolean = open

    // Equality looks only at the open state, the height is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as KeyboardInfo
        return open == other.open
    }

    override fun hashCode(): Int = open.hashCode()
}
