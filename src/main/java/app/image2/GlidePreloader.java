/*
 * Warms the image cache ahead of display. preload queues a low-priority load of a URL through the
 * given request manager and stores the decoded resource in the disk cache. The load uses the given
 * size, or the source size when no usable size is given. INSTANCE is the one shared instance,
 * created when the class loads.
 */
package app.image2;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import com.prilanor.android.logcat.Logcat;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;

@SuppressLint("CheckResult")
public final class GlidePreloader {

    @NotNull
    public static final GlidePreloader INSTANCE;

    static {
        INSTANCE = new GlidePreloader();
        new Logcat(INSTANCE.getClass().getSimpleName(), null);
    }

    /**
     * 低优先级预加载
     * width、height：预览图的渲染尺寸，任一不大于0时按原始尺寸预加载
     */
    public void preload(RequestManager manager, final String url, final int width, final int height) {

        // url must be non-null; an empty one returns without queueing anything.
        if ((url.length() == 0)) {
            return;
        }

        // 使用RESOURCE磁盘缓存策略
        RequestBuilder<Drawable> preload = manager.load(url).priority(Priority.LOW).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE));
        // Both dimensions must be positive to be used. For example, 200 by 0 falls back to
        // preloading at the original size.
        if (width > 0 && height > 0) {
            preload.preload(width, height);
        } else {
            preload.preload();
        }
    }
}
