// Stand-in for android.arch.lifecycle.LiveData (Architecture Components 1.1).
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {

    private static final Object NOT_SET = new Object();

    private final Map<Observer<? super T>, LifecycleBoundObserver> observers = new LinkedHashMap<>();
    private Object data = NOT_SET;
    private int version = -1;
    private int activeCount;
    private boolean dispatching;
    private boolean dispatchInvalidated;

    private final Object postLock = new Object();
    private Object pendingData = NOT_SET;
    private final Runnable postValueRunnable = new Runnable() {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            Object value;
            synchronized (postLock) {
                value = pendingData;
                pendingData = NOT_SET;
            }
            setValue((T) value);
        }
    };

    // Observes while owner is at least STARTED; dropped when owner is destroyed.
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        assertMainThread("observe");
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleBoundObserver existing = observers.get(observer);
        if (existing != null) {
            if (existing.owner != owner) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(owner, observer);
        observers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void removeObserver(Observer<? super T> observer) {
        assertMainThread("removeObserver");
        LifecycleBoundObserver wrapper = observers.remove(observer);
        if (wrapper == null) {
            return;
        }
        wrapper.owner.getLifecycle().removeObserver(wrapper);
        activeStateChanged(wrapper, false);
    }

    // Main thread only: stores the value and sends it to active observers.
    protected void setValue(T value) {
        assertMainThread("setValue");
        version++;
        data = value;
        dispatch(null);
    }

    // Any thread: sets the value later on the main thread; only the last posted value is kept.
    protected void postValue(T value) {
        boolean post;
        synchronized (postLock) {
            post = pendingData == NOT_SET;
            pendingData = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(postValueRunnable);
        }
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    // Called when the number of active observers goes from 0 to 1.
    protected void onActive() {
    }

    // Called when the number of active observers goes from 1 to 0.
    protected void onInactive() {
    }

    private void activeStateChanged(LifecycleBoundObserver wrapper, boolean active) {
        if (wrapper.active == active) {
            return;
        }
        wrapper.active = active;
        boolean wasInactive = activeCount == 0;
        activeCount += active ? 1 : -1;
        if (wasInactive && active) {
            onActive();
        }
        if (activeCount == 0 && !active) {
            onInactive();
        }
        if (active) {
            dispatch(wrapper);
        }
    }

    // Sends the value to one observer, or to all when only is null; a nested setValue restarts the pass.
    private void dispatch(LifecycleBoundObserver only) {
        if (dispatching) {
            dispatchInvalidated = true;
            return;
        }
        dispatching = true;
        try {
            do {
                dispatchInvalidated = false;
                if (only != null) {
                    considerNotify(only);
                    only = null;
                } else {
                    for (LifecycleBoundObserver wrapper : new ArrayList<>(observers.values())) {
                        considerNotify(wrapper);
                        if (dispatchInvalidated) {
                            break;
                        }
                    }
                }
            } while (dispatchInvalidated);
        } finally {
            dispatching = false;
        }
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(LifecycleBoundObserver wrapper) {
        if (!wrapper.active || observers.get(wrapper.observer) != wrapper) {
            return;
        }
        if (!wrapper.shouldBeActive()) {
            activeStateChanged(wrapper, false);
            return;
        }
        if (wrapper.lastVersion >= version) {
            return;
        }
        wrapper.lastVersion = version;
        wrapper.observer.onChanged((T) data);
    }

    private static void assertMainThread(String method) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    // Follows the owner's lifecycle for one observer.
    private class LifecycleBoundObserver implements GenericLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        LifecycleBoundObserver(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean shouldBeActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            activeStateChanged(this, shouldBeActive());
        }
    }
}
