package app.di2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * observe and emit both go through the subject field.
 */
public class SubjectHolder<T> {

    public Subject<T, T> subject = PublishSubject.create();

    public Observable<T> observe(){
        return subject.observeOn(AndroidSchedulers.mainThread());
    }

    public void emit(T message){
        subject.onNext(message);
    }

    /**
     * Takes one sample; by default it is emitted as it is. Subclasses may emit a value derived
     * from the samples instead.
     */
    public void onSample(T sample) {
        emit(sample);
    }
}
