package uk.co.valroro.domain.kernel.provider

/**
 * Implemented by a screen that holds a view model shared with its child fragments.
 */
interface VMProvider<T> {
    fun getVM(): T
}
