package uk.co.valroro.disciple.core.kernel.list

import app.network.error.BasicError

/**
 * The state of a paged list with the items loaded so far: shimmer placeholders before the first
 * page, loading a further page, loaded, or failed.
 */
sealed class EndlessList<out T> {

    abstract val items: List<T>

    val elements: List<T>
        get() = items

    data class ShimmerState<out T>(override val items: List<T>) : EndlessList<T>()

    data class EndlessListLoading<out T>(override val items: List<T>) : EndlessList<T>()

    data class LoadedState<out T>(override val items: List<T>) : EndlessList<T>()

    /**
     * The items loaded before the failure stay in the list.
     */
    data class ErrorState<out T>(override val items: List<T>, val error: BasicError) : EndlessList<T>()

    companion object {
        fun <T> Loaded(items: List<T>): EndlessList<T> = LoadedState(items)
    }
}
