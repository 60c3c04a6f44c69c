/*
 * Keeps one paged list by holding its state in the subject and its next-page value in a private
 * field. The items are never stored apart: each change reads the items of the last published state
 * and publishes a new EndlessList built from them. Every method that changes state holds the
 * instance lock, either directly or through the method it delegates to.
 */
package uk.co.valroro.disciple.core.kernel.list

import app.network.error.BasicError
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The subject starts without a value, so observers get the first state once something is loaded
 * or reload() is called. Changes are synchronized, as pages arrive on background threads.
 */
open class EndlessListManagerImpl<T> : EndlessListManager<T>() {

    override val subject: BehaviorSubject<EndlessList<T>> = BehaviorSubject.create()

    private var next: String? = null

    @Synchronized
    override fun getNextPage(): String? = next

    @Synchronized
    override fun setNextPage(nextPage: String?) {
        next = nextPage
    }

    @Synchronized
    override fun clearNextPage() {
        next = null
    }

    @Synchronized
    override fun setItems(items: List<T>) {
        subject.onNext(EndlessList.LoadedState(items))
    }

    @Synchronized
    override fun setPage(items: List<T>, nextPage: String?) {
        // next is set before publishing, so an observer that reacts to the loaded state on this
        // thread reads the new next page.
        next = nextPage
        setItems(items)
    }

    @Synchronized
    override fun addPage(items: List<T>, nextPage: String?) {
        next = nextPage
        // this.items holds the items of the last published state of any kind, so a page added
        // after loading() or an error extends what was shown: [a, b] plus [c] publishes
        // LoadedState([a, b, c]).
        setItems(this.items + items)
    }

    @Synchronized
    override fun addItem(item: T) {
        setItems(items + item)
    }

    override fun add(item: T) = addItem(item)

    @Synchronized
    override fun loading() {
        subject.onNext(EndlessList.EndlessListLoading(items))
    }

    @Synchronized
    override fun reload() {
        next = null
        // Publishing an empty shimmer list makes the items getter return empty, so the next
        // addPage starts from nothing.
        subject.onNext(EndlessList.ShimmerState(emptyList()))
    }

    @Synchronized
    override fun error(code: Int, message: String?, throwable: Throwable?) {
        subject.onNext(EndlessList.ErrorState(items, BasicError(code, message ?: "", throwable)))
    }

    override fun setError(code: Int, message: String?, throwable: Throwable?) = error(code, message, throwable)

    override fun onError(code: Int, message: String?, throwable: Throwable?) = error(code, message, throwable)

    override fun onSuccess(items: List<T>) = setItems(items)

    override fun observe(): BehaviorSubject<EndlessList<T>> = subject

    override fun observable(): Observable<EndlessList<T>> = subject

    override fun observeListData(): Observable<EndlessList<T>> = subject
}
