package app.rx.relay;

import rx.Observable;

/**
 * Relay is a wrapper around a {@link rx.subjects.Subject} subject.
 * A subject can only be terminated once (either with onCompleted or onError),
 * but {@link Relay} only exposes onNext, so it can receive emissions indefinitely.
 */
public interface Relay<T> {
	void onNext(T value);

	Observable<T> asObservable();

	/**
	 * RelayHub uses this to drop per-id relays that nobody listens to.
	 */
	boolean hasObservers();
}
