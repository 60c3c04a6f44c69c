package uk.co.valroro.api.service;

import retrofit.RetrofitError;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import uk.co.valroro.api.DiscipleApi;

/**
 * Withdraws the friend request sent to a user and publishes that user's id. A request the server
 * no longer has (404) is reported on service404ErrorObservable(), with the same id.
 */
public class CancelFriendRequestService extends UncachedService<Long, Long> {

    public DiscipleApi discipleApi;

    public final Subject<Long, Long> service404ErrorSubject = PublishSubject.create();

    @Override
    public Long doWork(Long receiverId) {
        try {
            discipleApi.cancelFriendRequest(receiverId);
        } catch (RetrofitError error) {
            if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                throw new RequestNotFound(receiverId);
            }
            throw error;
        }
        return receiverId;
    }

    public Observable<Long> service404ErrorObservable() {
        return service404ErrorSubject.asObservable();
    }

    @Override
    public void publish(Observable<Long> work) {
        super.publish(work.onErrorResumeNext(new Func1<Throwable, Observable<Long>>() {
            @Override
            public Observable<Long> call(Throwable throwable) {
                if (!(throwable instanceof RequestNotFound)) {
                    return Observable.error(throwable);
                }
                final Long receiverId = ((RequestNotFound) throwable).receiverId;
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        service404ErrorSubject.onNext(receiverId);
                    }
                });
                return Observable.empty();
            }
        }));
    }

    /**
     * Carries the receiver's id from doWork to publish when the request was already gone.
     */
    public static class RequestNotFound extends RuntimeException {

        public final Long receiverId;

        public RequestNotFound(Long receiverId) {
            this.receiverId = receiverId;
        }
    }
}
