package tv.accedo.mediaprima.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Application-wide event bus: whatever is sent reaches every current subscriber of toObservable.
 * Nothing is replayed to later subscribers.
 */
public class TontonEventBus {

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public void send(Object event) {
        mBus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }
}
