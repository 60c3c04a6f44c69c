package uk.co.valroro.api.service;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateMessageParams;
import uk.co.valroro.model.Message;

/**
 * Sends a message to a conversation and publishes the message the server stored.
 */
public class CreateMessageService extends UncachedService<Message, CreateMessageParams> {

    public DiscipleApi discipleApi;

    public final BehaviorSubject<Boolean> busySubject = BehaviorSubject.create(false);

    @Override
    public Message doWork(CreateMessageParams params) {
        busySubject.onNext(true);
        try {
            return discipleApi.createMessage(params.getConversationId(), params);
        } finally {
            busySubject.onNext(false);
        }
    }

    /**
     * True while a message is being sent, on the main thread; starts with the current state.
     */
    public Observable<Boolean> busy() {
        return busySubject.observeOn(AndroidSchedulers.mainThread());
    }
}
