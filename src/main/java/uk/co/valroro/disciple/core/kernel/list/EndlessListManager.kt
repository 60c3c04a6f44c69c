package uk.co.valroro.disciple.core.kernel.list

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps one paged list: its items, its state as an EndlessList and the value that asks for its
 * next page. Every change is published on the subject.
 */
abstract class EndlessListManager<T> {

    abstract val subject: BehaviorSubject<EndlessList<T>>

    /**
     * The items of the last published state, empty before the first one. Setting them publishes
     * them as loaded.
     */
    var items: List<T>
        get() = subject.value?.items ?: emptyList()
        @JvmName("replaceItems") set(value) = setItems(value)

    /**
     * The next-page value; null means there are no more pages or a request is already in flight.
     */
    val nextPage: String?
        @JvmName("nextPageValue") get() = getNextPage()

    abstract fun getNextPage(): String?

    abstract fun setNextPage(nextPage: String?)

    abstract fun clearNextPage()

    /**
     * Publishes the items as loaded.
     */
    abstract fun setItems(items: List<T>)

    /**
     * Replaces the items with a first page and keeps its next-page value.
     */
    abstract fun setPage(items: List<T>, nextPage: String?)

    /**
     * Appends a page to the items and keeps its next-page value.
     */
    abstract fun addPage(items: List<T>, nextPage: String?)

    abstract fun addItem(item: T)

    abstract fun add(item: T)

    /**
     * Publishes the items with a loading row for the next page.
     */
    abstract fun loading()

    /**
     * Starts over: the items and next page are dropped and shimmer placeholders are published.
     */
    abstract fun reload()

    /**
     * Publishes an error; the items loaded so far stay in the list.
     */
    abstract fun error(code: Int, message: String?, throwable: Throwable? = null)

    abstract fun setError(code: Int, message: String?, throwable: Throwable? = null)

    abstract fun onError(code: Int, message: String?, throwable: Throwable? = null)

    /**
     * Publishes a whole list received at once as loaded.
     */
    abstract fun onSuccess(items: List<T>)

    abstract fun observe(): BehaviorSubject<EndlessList<T>>

    abstract fun observable(): Observable<EndlessList<T>>

    abstract fun observeListData(): Observable<EndlessList<T>>
}
