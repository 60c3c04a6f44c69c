package uk.co.valroro.api.service;

import android.net.Uri;

import java.util.concurrent.Callable;

import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.MetaPagination;
import uk.co.valroro.network.Network;

/**
 * Runs doWork on a background thread and publishes its result to asObservable() subscribers on
 * the main thread; a failure goes to errorObservable() instead, always as a RetrofitError.
 * <p>
 * The last result is kept: update() with the same parameter publishes it again without a
 * request, while refresh() always asks the server. A subclass that lists a paged resource calls
 * setMetaPagination from doWork; nextPage() then repeats the last request with the query of the
 * next page, which the RestAdapter's interceptor adds through addNextPageQuery.
 */
public abstract class BaseService<Result, Param> implements Service<Result, Param> {

    /**
     * URL of the page that the request doWork is about to make on this thread must fetch; null
     * for a first page.
     */
    public static final ThreadLocal<String> nextPageUrl = new ThreadLocal<>();

    /**
     * Subclasses may replace it, e.g. with a BehaviorSubject so that late subscribers get the
     * last result.
     */
    public Subject<Result, Result> subject = PublishSubject.create();

    public final Subject<RetrofitError, RetrofitError> errorSubject = PublishSubject.create();

    public Network network = new Network(DiscipleApplication.getInstance());

    /**
     * The parameter of the last update or refresh; nextPage() repeats it.
     */
    public Param param;

    public MetaPagination metaPagination;

    public boolean hasCachedResult;
    public Param cachedParam;
    public Result cachedResult;
    public MetaPagination cachedMetaPagination;

    /**
     * Runs on a background thread. Whatever it throws is published on errorObservable().
     */
    public abstract Result doWork(Param param);

    @Override
    public Observable<Result> asObservable() {
        return subject.asObservable();
    }

    public Observable<RetrofitError> errorObservable() {
        return errorSubject.asObservable();
    }

    /**
     * Emits once, for the next outcome: true for a result, false for an error.
     */
    public Observable<Boolean> operation() {
        return Observable.merge(
                subject.map(new Func1<Result, Boolean>() {
                    @Override
                    public Boolean call(Result result) {
                        return true;
                    }
                }),
                errorSubject.map(new Func1<RetrofitError, Boolean>() {
                    @Override
                    public Boolean call(RetrofitError error) {
                        return false;
                    }
                })).take(1);
    }

    /**
     * Repeats the last request with the same parameter.
     */
    public void update() {
        update(param);
    }

    /**
     * Publishes the kept result when it was made for an equal parameter; requests it otherwise.
     */
    public void update(Param param) {
        this.param = param;
        if (hasCachedResult && (cachedParam == null ? param == null : cachedParam.equals(param))) {
            metaPagination = cachedMetaPagination;
            publish(Observable.just(cachedResult));
            return;
        }
        execute(param, null);
    }

    /**
     * Starts over from the first page and always asks the server.
     */
    public void refresh(Param param) {
        this.param = param;
        firstPage();
        execute(param, null);
    }

    /**
     * Forgets the pagination, so hasNextPage() is false until the next result sets it again.
     */
    public void firstPage() {
        metaPagination = null;
    }

    public boolean hasNextPage() {
        return metaPagination != null && metaPagination.hasNext();
    }

    /**
     * Requests the page after the last one received, with the last parameter. Does nothing when
     * there is no next page.
     */
    public void nextPage() {
        if (hasNextPage()) {
            execute(param, metaPagination.getNext());
        }
    }

    public void setMetaPagination(MetaPagination metaPagination) {
        this.metaPagination = metaPagination;
    }

    public void keep(Param param, Result result) {
        cachedParam = param;
        cachedResult = result;
        hasCachedResult = true;
    }

    public void clearCache() {
        hasCachedResult = false;
        cachedParam = null;
        cachedResult = null;
    }

    /**
     * Adds the query parameters of the next page to the first request made on this thread while
     * nextPage() runs; every other request is left as it is.
     */
    public static void addNextPageQuery(RequestInterceptor.RequestFacade request) {
        String url = nextPageUrl.get();
        if (url == null) {
            return;
        }
        nextPageUrl.remove();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            for (String value : uri.getQueryParameters(name)) {
                request.addQueryParam(name, value);
            }
        }
    }

    public void execute(final Param param, final String pageUrl) {
        publish(Observable.fromCallable(new Callable<Result>() {
            @Override
            public Result call() {
                nextPageUrl.set(pageUrl);
                try {
                    Result result = doWork(param);
                    // Only a first page is kept, so update() never brings back a later one.
                    if (pageUrl == null) {
                        keep(param, result);
                        cachedMetaPagination = metaPagination;
                    }
                    return result;
                } finally {
                    nextPageUrl.remove();
                }
            }
        }).subscribeOn(Schedulers.io()));
    }

    public void publish(Observable<Result> work) {
        work.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result>() {
            @Override
            public void call(Result result) {
                subject.onNext(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                errorSubject.onNext(throwable instanceof RetrofitError
                        ? (RetrofitError) throwable
                        : RetrofitError.unexpectedError(null, throwable));
            }
        });
    }
}
