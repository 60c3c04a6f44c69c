/*
 * A Relay whose BehaviorSubject replays the latest item to each new subscriber.
 */
package app.rx.relay;

import rx.subjects.BehaviorSubject;

public class BehaviorRelay<T> extends BaseRelay<T> {

	public BehaviorRelay() {
		this.subject = BehaviorSubject.create();
	}

}
