/*
 * Routes items by a long id. post sends each item to that id's BehaviorRelay and then to the
 * shared broadcast PublishRelay. getSubject creates per-id relays on first use, and subscribe
 * drops a relay when its last subscription ends. A late subscriber to an id still gets that id's
 * latest item, while observeAll only sees later posts.
 */
package app.rx.relay;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Map of per-id {@link BehaviorRelay}s plus a {@link PublishRelay} that receives every posted item.
 *
 * @param <T> the type emitted through the hub
 */
public class RelayHub<T> {
    public Map<Long, Relay<T>> subjects = new HashMap<>();
    public PublishRelay<T> broadcast = new PublishRelay<T>();

    public boolean hasObserversFor(long id) {
        // For an id not seen before, this call creates and stores an empty relay through
        // getSubject.
        return (getSubject(id).hasObservers() || broadcast.hasObservers());
    }

    public Subscription subscribe(final long id, Action1<T> onNext) {
        final Relay<T> relay = getSubject(id);
        final Subscription subscription = relay.asObservable().subscribe(onNext);

        return new Subscription() {
            @Override
            public void unsubscribe() {
                subscription.unsubscribe();

                // drop the per-id relay once nobody listens to it
                if (!relay.hasObservers() && subjectsOf(RelayHub.this).get(id) == relay) {
                    subjectsOf(RelayHub.this).remove(id);
                }
            }

            @Override
            public boolean isUnsubscribed() {
                return subscription.isUnsubscribed();
            }
        };
    }

    public void post(long id, T item) {
        getSubject(id).onNext(item);
        broadcast.onNext(item);
    }

    public Relay<T> getSubject(long id) {
        Relay<T> subject = subjects.get(id);
        if (subject == null) {
            subject = new BehaviorRelay<T>();
            subjects.put(id, subject);
        }

        return subject;
    }

    public Observable<T> observeAll() {
        return broadcast.asObservable();
    }

    public static Map subjectsOf(RelayHub hub) {
        return hub.subjects;
    }
}
