/*
 * Holds a result that arrives later, with separate callback lists for success, failure, cancel and
 * completion, all guarded by the future's lock. A VComplete owns one lazily made future and
 * settles it through settle; watch chains another future into it. Callbacks always run outside the
 * lock, on the thread that registers them or the one that settles the future.
 */
package com.prilanor.android.data;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A result that arrives later. It settles once: with a value, an exception or a cancel; callbacks
 * added after that run at once. It is settled through its {@link VComplete}.
 */
public class Future<T> {

    public enum State {
        Pending, Success, Failure, Cancelled
    }

    /**
     * state moves from Pending to one other state exactly once; value and error are written with
     * it and never changed after.
     */
    private State state = State.Pending;
    private T value;
    private Throwable error;
    private final List<ValueCallback<T>> valueCallbacks = new ArrayList<>();
    private final List<ValueCallback<Throwable>> errorCallbacks = new ArrayList<>();
    private final List<ValueCallback<State>> completeCallbacks = new ArrayList<>();
    private final List<Runnable> cancelCallbacks = new ArrayList<>();

    public Future() {
    }

    /**
     * A callback added after the future has failed or been cancelled is dropped without running;
     * exception and cancel behave the same way in the other states.
     */
    public Future<T> then(ValueCallback<T> callback) {
        boolean now;
        synchronized (this) {
            now = state == State.Success;
            if (!now && state == State.Pending && null != callback) valueCallbacks.add(callback);
        }
        // value is read outside the lock, which works because it is never written again after
        // settling.
        if (now && null != callback) callback.onComplete(value);
        return this;
    }

    public Future<T> exception(ValueCallback<Throwable> callback) {
        boolean now;
        synchronized (this) {
            now = state == State.Failure;
            if (!now && state == State.Pending && null != callback) errorCallbacks.add(callback);
        }
        if (now && null != callback) callback.onComplete(error);
        return this;
    }

    /**
     * The callback gets the final state, whichever way the future settles.
     */
    public Future<T> complete(ValueCallback<State> callback) {
        boolean now;
        synchronized (this) {
            // Unlike then, this runs for every final state.
            now = state != State.Pending;
            if (!now && null != callback) completeCallbacks.add(callback);
        }
        if (now && null != callback) callback.onComplete(state);
        return this;
    }

    public Future<T> cancel(Runnable runnable) {
        boolean now;
        synchronized (this) {
            now = state == State.Cancelled;
            if (!now && state == State.Pending && null != runnable) cancelCallbacks.add(runnable);
        }
        if (now && null != runnable) runnable.run();
        return this;
    }

    public final synchronized State getState() {
        return state;
    }

    /**
     * True once settled in any way.
     */
    public final synchronized boolean isCompleted() {
        return state != State.Pending;
    }

    public final synchronized boolean isCancelled() {
        return state == State.Cancelled;
    }

    /**
     * Settles the future; a future that has settled already stays as it is.
     */
    final void settle(State newState, T newValue, Throwable newError) {
        List<ValueCallback<T>> values;
        List<ValueCallback<Throwable>> errors;
        List<ValueCallback<State>> completes;
        List<Runnable> cancels;
        synchronized (this) {
            // The first settle wins; later calls, e.g. a cancel after a success, return here and
            // change nothing.
            if (state != State.Pending) return;
            state = newState;
            value = newValue;
            error = newError;
            // The lists are copied and cleared under the lock, so callbacks run without it and
            // each runs once; a callback that adds more callbacks then sees the settled state and
            // runs them at once.
            values = new ArrayList<>(valueCallbacks);
            errors = new ArrayList<>(errorCallbacks);
            completes = new ArrayList<>(completeCallbacks);
            cancels = new ArrayList<>(cancelCallbacks);
            valueCallbacks.clear();
            errorCallbacks.clear();
            completeCallbacks.clear();
            cancelCallbacks.clear();
        }
        switch (newState) {
            case Success:
                for (ValueCallback<T> callback : values) callback.onComplete(newValue);
                break;
            case Failure:
                for (ValueCallback<Throwable> callback : errors) callback.onComplete(newError);
                break;
            // Cancelled lands here and runs the cancel runnables.
            default:
                for (Runnable runnable : cancels) runnable.run();
                break;
        }
        // Completion callbacks run last, after the ones for the specific state.
        for (ValueCallback<State> callback : completes) callback.onComplete(newState);
    }

    /**
     * The producing side of a future. The future's class is the type argument F, made with its
     * no-argument constructor.
     */
    public abstract static class VComplete<R, F extends Future<R>> {

        private F future;

        /**
         * Raw types let a caller deliver without knowing R; data of the wrong type is not caught
         * here and fails only where a callback uses it.
         */
        public static void deliverValue(VComplete listener, Object data) {
            listener.onComplete(data);
        }

        public static void deliverError(VComplete listener, Throwable error) {
            listener.onException(error);
        }

        @SuppressWarnings("unchecked")
        public synchronized F future() {
            // The future is made on first use and reused after, so every settle and watch use the
            // same instance; a class with no accessible no-argument constructor throws
            // IllegalStateException.
            if (null == future) {
                try {
                    future = (F) futureClass(getClass()).newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return future;
        }

        public void onComplete(R result) {
            future().settle(State.Success, result, null);
        }

        public void onException(Throwable error) {
            future().settle(State.Failure, null, error);
        }

        public void cancel() {
            future().settle(State.Cancelled, null, null);
        }

        /**
         * Settles this future the way the inner one settles.
         */
        public Future<R> watch(Future<R> inner) {
            if (null != inner) {
                // Each outcome of inner is passed on once: a success settles this future with the
                // value, a failure with the error, and a cancel cancels it.
                inner.then(this::onComplete).exception(this::onException).cancel(this::cancel);
            }
            return future();
        }

        private static Class<?> futureClass(Class<?> type) {
            // Walks up from the concrete class, recording what each type variable stands for. For
            // class B extends A<MyFuture> and class A<X> extends VComplete<String, X>: B adds
            // nothing, A<MyFuture> binds X to MyFuture, and VComplete<String, X> looks up X and
            // binds F to MyFuture, which is returned.
            Map<TypeVariable<?>, Type> bound = new HashMap<>();
            Type current = type;
            while (current != null) {
                Class<?> raw = current instanceof ParameterizedType
                        ? (Class<?>) ((ParameterizedType) current).getRawType() : (Class<?>) current;
                if (current instanceof ParameterizedType) {
                    Type[] args = ((ParameterizedType) current).getActualTypeArguments();
                    TypeVariable<?>[] vars = raw.getTypeParameters();
                    for (int i = 0; i < vars.length; i++) {
                        // A type variable is followed through earlier bindings, so a variable
                        // passed down several levels resolves to its concrete type.
                        Type arg = args[i];
                        while (arg instanceof TypeVariable && bound.containsKey(arg)) arg = bound.get(arg);
                        bound.put(vars[i], arg);
                    }
                }
                if (raw == VComplete.class) {
                    Type f = bound.get(VComplete.class.getTypeParameters()[1]);
                    if (f instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) f).getRawType();
                    if (f instanceof Class) return (Class<?>) f;
                    // An F left as an unbound type variable, or a raw VComplete, falls back to
                    // Future.
                    return Future.class;
                }
                current = raw.getGenericSuperclass();
            }
            return Future.class;
        }
    }

    /**
     * F is Future<T>, so futureClass resolves it to Future itself.
     */
    public static class Complete<T> extends VComplete<T, Future<T>> {
    }
}
