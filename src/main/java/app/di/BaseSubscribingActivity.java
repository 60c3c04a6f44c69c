/*
 * Ties RxJava subscriptions to the activity's lifetime. Every subscribe overload stores the
 * Subscription it gets back; the Service overloads first turn the service into an observable
 * through asObservable. onDestroy cancels all stored subscriptions before the AppCompat teardown
 * runs.
 */
package app.di;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import uk.co.valroro.api.service.Service;

public class BaseSubscribingActivity extends AppCompatActivity {

    /**
     * Every subscribe overload appends its Subscription here; all entries are unsubscribed and
     * removed in onDestroy.
     */
    public List<Subscription> subscriptions = new ArrayList<Subscription>();

    public <T> void subscribe(Observable<T> observable, Action1<T> action1) {
        subscriptions.add(observable.subscribe(action1));
    }

    public <T> void subscribe(Service<T, ?> service, Action1<T> action1) {
        subscribe(service.asObservable(), action1);
    }

    /**
     * This is the one overload that hands errors to a caller-supplied action; the others subscribe
     * with an onNext action alone.
     */
    public <T> void subscribe(Service<T, ?> service, Action1<T> action1, Action1<Throwable> errorAction) {
        subscriptions.add(service.asObservable().subscribe(action1, errorAction));
    }

    @Override
    protected void onDestroy() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
        super.onDestroy();
    }

}
