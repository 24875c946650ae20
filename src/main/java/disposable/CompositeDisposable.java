/*
 * Lock-guarded holder that disposes a group of Disposables together. disposed is checked once
 * without the lock and again inside it, so calls made after dispose take a fast path. The list is
 * created lazily on the first add. dispose detaches the list under the lock and disposes each item
 * outside it, so item callbacks never run while the lock is held.
 */
package disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Set to true after dispose() has been called.
     */
    public volatile boolean disposed;
    public List<Disposable> disposables;

    @Override
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        set = new LinkedList<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }


    @Override
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> set = disposables;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean removeAndDispose(Disposable disposable) {
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Dispose all contained Disposables and clear the container.
     */

    @Override
    public void dispose() {

        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }

        if (set == null) {
            return;
        }

        // Errors are collected so that every item gets disposed even if earlier ones throw. A
        // single error is rethrown through ExceptionHelper.wrapOrThrow, and several are thrown
        // together as a CompositeException.
        List<Throwable> errors = null;

        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                anetwork.channel.stat.a.d(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }


    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
