/*
 * A single event bus for the whole app: post pushes any object into one shared subject, and
 * toObserverable gives subscribers only the events of the requested class or its subclasses,
 * posted after they subscribe.
 */
package com.pribetro.school.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：post 发出的事件交给所有订阅了该类型的观察者
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * SerializedSubject lets post be called from several threads at once.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        // The second null check inside the lock, together with volatile, stops two threads from
        // each creating an instance.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
