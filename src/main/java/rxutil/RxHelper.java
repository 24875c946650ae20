/*
 * Helpers for the reactive layer: calling a Scheduler factory with non-null checking, routing
 * errors that cannot be delivered to the current thread's uncaught-exception handler, and an
 * identity pass-through for Source.
 */
package rxutil;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;
import java.util.concurrent.Callable;

import reactive.Scheduler;
import reactive.Source;

public final class RxHelper {

    /**
     * Calls the given Callable and returns its non-null Scheduler result.
     *
     * @param callable the Callable to call.
     * @return the non-null Scheduler returned
     * @throws NullPointerException if the Scheduler call result is null
     */
    public static Scheduler callScheduler(Callable<Scheduler> callable) {
        try {
            // Both a failing callable and a null result, through requireNonNull's
            // NullPointerException, end in the catch below. There ExceptionHelper rethrows Errors,
            // passes RuntimeExceptions through as they are, and wraps checked exceptions in a
            // RuntimeException.
            Scheduler scheduler = callable.call();
            return Objects.requireNonNull(scheduler, "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // These types point to bugs in operator or subscriber code and pass through unchanged.
            // Any other error is wrapped as UndeliverableException.
            boolean check = error instanceof OnErrorNotImplementedException
                    || error instanceof MissingBackpressureException
                    || error instanceof IllegalStateException
                    || error instanceof NullPointerException
                    || error instanceof IllegalArgumentException
                    || error instanceof CompositeException;
            if (!check) {
                error = new UndeliverableException(error);
            }
        }

        error.printStackTrace();

        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uh = currentThread.getUncaughtExceptionHandler();
        // Thread.getUncaughtExceptionHandler falls back to the thread's group when none is set, so
        // the error always reaches a handler on the calling thread.
        uh.uncaughtException(currentThread, error);
    }

    public static <T> Source<T> identity(Source<T> source) {
        return source;
    }

}
