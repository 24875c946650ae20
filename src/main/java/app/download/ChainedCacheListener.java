/*
 * Forwards each cache start, stop and change callback to an optional wrapped listener, so
 * subclasses can add their own handling and still pass every event down a chain. A null delegate
 * makes each callback do nothing.
 */
package app.download;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.prilanor.android.downloader.download.CacheState;

public class ChainedCacheListener implements CacheStateListener {

    public final CacheStateListener delegate;

    public ChainedCacheListener() {
        this.delegate = null;
    }

    public ChainedCacheListener(CacheStateListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Subclasses overriding these must call super, or the delegate stops receiving the event.
     */
    @CallSuper
    @Override
    public void onCacheStart(@NonNull CacheState state) {
        if (null != delegate) delegate.onCacheStart(state);
    }

    @CallSuper
    @Override
    public void onCacheStop(@NonNull CacheState state) {
        if (null != delegate) delegate.onCacheStop(state);
    }

    @CallSuper
    @Override
    public void onCacheChange(@NonNull CacheState state) {
        if (null != delegate) delegate.onCacheChange(state);
    }
}
