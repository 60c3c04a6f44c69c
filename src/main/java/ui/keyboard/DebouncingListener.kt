package ui.keyboard

// Notifies the listener only when a value differs from the previous one; the first value is stored silently.
class DebouncingListener<T>(val listener: (T) -> Unit) {

    private var value: T? = null

    fun setValue(newValue: T) {
        if (value != null && newValue != value) {
            listener(newValue)
        }
        value = newValue
    }
}
