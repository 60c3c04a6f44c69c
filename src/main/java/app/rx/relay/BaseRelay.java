/*
 * Shared Relay logic over a Subject that each subclass supplies; every onNext logs the class name
 * before emitting.
 */
package app.rx.relay;

import uk.co.valroro.logging.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.Subject;

public abstract class BaseRelay<T> implements Relay<T> {
	public Subject<T, T> subject;

	@Override
	public Observable<T> asObservable() {
		// Subscribers receive items on the Android main thread, whichever thread calls onNext.
		return subject.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public boolean hasObservers() {
		return subject.hasObservers();
	}

	@Override
	public void onNext(T value) {
		Logger.log(this.getClass().getSimpleName());
		subject.onNext(value);
	}
}
