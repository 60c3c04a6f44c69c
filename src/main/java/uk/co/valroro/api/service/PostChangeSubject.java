/*
 * Broadcasts changed Post objects. onNext pushes a post into a PublishSubject, and asObservable
 * exposes the stream for subscribers. A PublishSubject delivers to each subscriber only the posts
 * pushed after it subscribed.
 */
package uk.co.valroro.api.service;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import uk.co.valroro.model.Post;

public class PostChangeSubject {

    public Subject<Post, Post> subject = PublishSubject.create();

    /**
     * Callers receive subject.asObservable() rather than the subject field itself.
     */
    public Observable<Post> asObservable() {
        return subject.asObservable();
    }

    public void onNext(Post post) {
        subject.onNext(post);
    }
}
