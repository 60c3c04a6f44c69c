package app.rx.relay;

import app.client.core.logging.Logger;

/**
 * Subclasses must assign subject in their constructor, because every method here dereferences it.
 */
public abstract class BaseRelay<T> implements Relay<T> {
	public s.o.c<T, T> subject;

	@Override
	public s.a<T> asObservable() {
		return subject.a(s.g.c.a.a());
	}

	@Override
	public boolean hasObservers() {
		return subject.e();
	}

	@Override
	public void onNext(T value) {
		// Each emission logs the concrete relay class name before forwarding the value.
		Logger.log(this.getClass().getSimpleName());
		subject.onNext(value);
	}
}
