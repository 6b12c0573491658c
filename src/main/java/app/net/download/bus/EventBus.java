/*
 * Delivers posted objects to registered subscribers by reflection. post hops to the Android main
 * thread. It then calls each public method, on every subscriber, whose Subscribe value equals the
 * tag and whose first parameter has the same class name as the object. Subscribers live in a
 * copy-on-write set on the shared singleton, and registering the same object twice keeps one
 * entry.
 */
package app.net.download.bus;

import android.annotation.SuppressLint;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventBus {
    public volatile static EventBus instance;
    public Set<Object> subscribers;

    public EventBus() {
        subscribers = new CopyOnWriteArraySet<>();
    }

    /**
     * Double-checked locking; volatile makes the constructed bus visible to threads that skip the
     * lock.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    /**
     * 注册

     * @param subscriber
     */
    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    /**
     * 反注册

     * @param subscriber
     */
    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * 发送事件

     * @param object
     */
    @SuppressLint("CheckResult")
    public void post(Object object, final String tag) {
        // A null object throws NullPointerException here, on the posting thread, before anything
        // is scheduled.
        final Object item = Objects.requireNonNull(object, "item is null");
        Observable.just(item)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object item) throws Exception {
                        if (item == null) {
                            return;
                        }
                        // Iterates a snapshot, so subscribers added or removed during delivery do
                        // not affect this pass.
                        for (Object mSubscriber : subscribers) {
                            Class<?> clazz = mSubscriber.getClass();
                            Method[] methods = clazz.getMethods();
                            for (int i = 0; i < methods.length; i++) {
                                try {
                                    Subscribe mSubscribe = methods[i].getAnnotation(Subscribe.class);
                                    // A null tag matches nothing, and the annotation's default
                                    // empty value matches only an empty tag.
                                    if (mSubscribe != null && mSubscribe.value().equals(tag)) {
                                        //按照参数类型调用不同参数的方法
                                        Class<?> parameterTypes = methods[i].getParameterTypes()[0];
                                        // The class names must match exactly, so posting an
                                        // Integer reaches a method taking Integer but not one
                                        // taking Number or int.
                                        if (item.getClass().getName().equals(parameterTypes.getName())) {//参数一致
                                            methods[i].invoke(mSubscriber, item);
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failing method, including an annotated one with no
                                    // parameters, is logged and the loop goes on.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

}
