/*
 * A Relay on a PublishSubject, so subscribers only get items posted after they subscribe.
 */
package app.rx.relay;

import rx.subjects.PublishSubject;

public class PublishRelay<T> extends BaseRelay<T> {

	public PublishRelay() {
		this.subject = PublishSubject.create();
	}

}
