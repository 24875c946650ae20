package app.download;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.prilanor.android.downloader.download.CacheState;

/**
 * 下载回调接口方法均在主线程回调
 * */
public interface CacheStateListener {
    // 缓存状态有更新
    @UiThread
    void onCacheStart(@NonNull CacheState state);
    // 缓存状态有更新
    @UiThread
    void onCacheStop(@NonNull CacheState state);
    // 缓存状态有更新
    @UiThread
    void onCacheChange(@NonNull CacheState state);
}
