package app.rx.relay;

/**
 * Relay is a wrapper around a {@link s.o.c} subject.
 * A subject can only be terminated once (either with onCompleted or onError),
 * but {@link Relay} only exposes onNext, so it can receive emissions indefinitely.
 */
public interface Relay<T> {
	void onNext(T value);

	s.a<T> asObservable();

	/**
	 * RelayHub uses this to drop per-id relays that nobody listens to.
	 */
	boolean hasObservers();
}
