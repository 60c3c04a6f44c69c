/*
 * Wraps the friend-request call so that known server refusals become RequestFriendError values
 * instead of errors. publish() attaches an onErrorResumeNext handler before handing the work to
 * the superclass: the throwable is parsed by RequestFriendError.from, unrecognised failures are
 * rethrown unchanged, and recognised ones are posted to serviceErrorSubject on the main thread
 * while the work completes empty. Callers must subscribe to serviceErrorObservable() to see those
 * refusals.
 */
package uk.co.valroro.api.service;

import java.util.AbstractMap;

import retrofit.RetrofitError;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.api.response.SendFriendRequestResponse;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.ErrorResponse;
import uk.co.valroro.rollingstones.R;

/**
 * Sends a friend request. When the server refuses it with one of the known reasons, the reason
 * goes to serviceErrorObservable() instead of errorObservable().
 */
public class SendFriendRequestService extends UncachedService<SendFriendRequestResponse, SendFriendRequestParams> {

    public DiscipleApi discipleApi;

    /**
     * A PublishSubject keeps no past values, so a refusal emitted before anyone subscribes is
     * lost.
     */
    public final Subject<RequestFriendError, RequestFriendError> serviceErrorSubject = PublishSubject.create();

    @Override
    public SendFriendRequestResponse doWork(SendFriendRequestParams params) {
        return discipleApi.sendFriendRequest(params);
    }

    /**
     * Emits on the main thread, like the other outcomes.
     */
    public Observable<RequestFriendError> serviceErrorObservable() {
        // asObservable hides the Subject, so callers cannot push errors into it themselves.
        return serviceErrorSubject.asObservable();
    }

    @Override
    public void publish(Observable<SendFriendRequestResponse> work) {
        super.publish(work.onErrorResumeNext(new Func1<Throwable, Observable<SendFriendRequestResponse>>() {
            @Override
            public Observable<SendFriendRequestResponse> call(Throwable throwable) {
                final RequestFriendError error = RequestFriendError.from(throwable);
                // Anything but a known refusal stays an ordinary error.
                if (error == null) {
                    return Observable.error(throwable);
                }
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        serviceErrorSubject.onNext(error);
                    }
                });
                // Completing empty means the observable handed to super.publish emits neither a
                // result nor an error for a recognised refusal.
                return Observable.empty();
            }
        }));
    }

    /**
     * A refusal the server explains with an error code, e.g. {"errors": {"friend_request": "ignored"}}.
     */
    public static class RequestFriendError {

        public final String message;
        public final boolean ignored;

        public RequestFriendError(String message, boolean ignored) {
            this.message = message;
            this.ignored = ignored;
        }

        public String getMessage() {
            return message;
        }

        /**
         * True when the receiver has ignored the user's earlier request; the main screen is opened
         * once the message is dismissed.
         */
        public boolean shouldOpenLanding() {
            return ignored;
        }

        /**
         * Null unless the throwable is an HTTP error whose body carries a known code.
         */
        public static RequestFriendError from(Throwable throwable) {
            // Anything not thrown by Retrofit has no response body to read.
            if (!(throwable instanceof RetrofitError)) {
                return null;
            }
            RetrofitError error = (RetrofitError) throwable;
            // Network, conversion and unexpected kinds have no server answer to parse, so only
            // HTTP errors that carry a response go on.
            if (error.getKind() != RetrofitError.Kind.HTTP || error.getResponse() == null) {
                return null;
            }
            AbstractMap errors;
            try {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                errors = errorResponse == null ? null : errorResponse.getErrors();
            } catch (RuntimeException notJson) {
                return null;
            }
            if (errors == null) {
                return null;
            }
            // Checks run in a fixed order and the first match wins, e.g. a body with
            // friend_request "disabled" and user "cannot_be_anonymous" gives the disabled message.
            Object friendRequest = errors.get("friend_request");
            if ("ignored".equals(friendRequest)) {
                // Only this refusal sets ignored, which makes shouldOpenLanding return true.
                return new RequestFriendError(text(R.string.friend_request_error_ignored), true);
            }
            if ("already_exists".equals(friendRequest)) {
                return new RequestFriendError(text(R.string.friend_request_error_already_exists), false);
            }
            if ("disabled".equals(friendRequest)) {
                return new RequestFriendError(text(R.string.friend_request_error_disabled), false);
            }
            if ("cannot_be_anonymous".equals(errors.get("user"))) {
                return new RequestFriendError(text(R.string.friend_request_error_cannot_be_anonymous), false);
            }
            if ("cannot_send_to_itself".equals(errors.get("sender"))) {
                return new RequestFriendError(text(R.string.friend_request_error_cannot_send_to_itself), false);
            }
            // An errors map with none of these keys or values, such as an unknown code, leaves the
            // failure as an ordinary error.
            return null;
        }

        private static String text(int resId) {
            // Reads the string from the application instance's resources, so the message follows
            // the app's current locale.
            return DiscipleApplication.getInstance().getString(resId);
        }
    }
}
