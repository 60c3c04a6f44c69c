package app.di2;

import rx.Observable;

import app.rx.relay.PublishRelay;

/**
 * Relays errors from where they happen to the screen that reports them. Only errors sent after an
 * observer subscribed reach it.
 */
public class Callback<T> extends PublishRelay<T> {

    public void send(T error) {
        onNext(error);
    }

    /**
     * Delivers on the main thread.
     */
    public Observable<T> connectivityErrors() {
        return asObservable();
    }
}
