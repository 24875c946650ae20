package app.copy;

import app.download.ChainedCacheListener;
import app.file.FileKits;

import com.prilanor.android.downloader.download.CacheState;

/**
 * Reports a finished download to the listener's delegate once the file has been copied to the
 * path another caller asked for.
 */
public final class ResultCallback implements FileKits.CopyListener {
    public final ChainedCacheListener listener;
    public final CacheState cacheState;

    public ResultCallback(ChainedCacheListener listener, CacheState cacheState) {
        this.listener = listener;
        this.cacheState = cacheState;
    }

    @Override
    public void onResult(String srcUri, boolean result) {
        if (null != listener.delegate) listener.delegate.onCacheChange(cacheState);
    }
}
