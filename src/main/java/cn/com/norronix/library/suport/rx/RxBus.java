package cn.com.norronix.library.suport.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Events between pages: what is posted reaches every subscriber of its class.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so posts from several threads reach subscribers one at a time. A subscriber only
     * gets events posted after it subscribed.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus singleton() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // Subclasses of eventType are delivered too.
        return bus.ofType(eventType);
    }
}
