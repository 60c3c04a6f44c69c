package uk.co.valroro.api.service;

import rx.Observable;

/**
 * A backend call whose results are published to subscribers rather than returned to the caller.
 */
public interface Service<Result, Param> {

    /**
     * Emits every result, on the main thread. Errors are not sent here.
     */
    Observable<Result> asObservable();
}
