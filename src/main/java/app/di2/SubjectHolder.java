package app.di2;

import s.a;
import s.o.b;
import s.o.c;

/**
 * observe and emit both go through the subject field.
 */
public class SubjectHolder<T> {

    public c<T, T> subject = b.f();

    public a<T> observe(){
        return subject.a(s.g.c.a.a());
    }

    public void emit(T message){
        subject.onNext(message);
    }
}
