package uk.co.valroro.api.service;

import s.a;
import s.o.b;
import s.o.c;

import uk.co.valroro.model.Post;

public class PostChangeSubject {

    public c<Post, Post> subject = b.f();

    /**
     * Callers receive subject.a() rather than the subject field itself.
     */
    public a<Post> asObservable() {
        return subject.a();
    }

    public void onNext(Post post) {
        subject.onNext(post);
    }
}
