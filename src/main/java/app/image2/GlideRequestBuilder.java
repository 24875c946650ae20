/*
 * Collects image request settings through chained setters, then turns them into one Glide request
 * whose result goes to an ImageView, a GlideTargetView or a TargetHost. Headers from the shared
 * defaults are copied in at construction. load(factory, context, host) reads the option fields
 * when it is called, so setters must run before it. The inner targets report load start, failure
 * and ready images to the optional BitmapTarget callback. GIF and WebP playback is paused and
 * resumed from the started and visible flags, which start and stop keep in step with the owner's
 * lifecycle.
 */
package app.image2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.res.ResourcesCompat;

import com.prilanor.android.glide.Corners;
import com.prilanor.android.glide.GlideTargetView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;

public class GlideRequestBuilder {

    public final Context context;

    public GlideRequestBuilder(Context context) {
        this.context = context;
        // 初始化默认 options
        for (String key : sharedDefaults.headers.keySet()) {
            String value = sharedDefaults.headers.get(key);
            // loadOptions already exists here, because field initialisers run before the
            // constructor body even though they appear below it; the map is only created once a
            // default key exists.
            if (null == loadOptions.headers) {
                loadOptions.headers = new HashMap<>();
            }
            // A null default value is stored as an empty string.
            loadOptions.headers.put(key, null == value ? "" : value);
        }
    }

    /**
     * Set to the target that into() returns in load; while it is null, start, stop and
     * dispatchResource fall back to viewState.
     */
    public Target<?> target;
    /**
     * Optional listener: onCleared on load start, onBitmapReady(null) on failure, and setDrawable
     * for bitmap, GIF and WebP results.
     */
    public BitmapTarget callback;

    public ImageSource loadOptions = new ImageSource();

    /**
     * visible and loopCount are read when an animated result arrives.
     */
    public ViewState viewState = new ViewState();
    public ExtraOptions extraOptions = new ExtraOptions();
    public ImageOptions cornerOptions = new ImageOptions();

    /**
     * key holds the placeholder drawable and extra the error drawable; load casts both to
     * Drawable, and null means none.
     */
    public ValueHolder placeholderHolder = new ValueHolder(0);
    public CacheOptions cacheOptions = new CacheOptions();
    public ImageSize sizeOptions = new ImageSize();

    public GlideRequestBuilder load(String uriOrFile) {
        // Uri.parse also accepts a plain file path, which gives a URI with no scheme.
        loadOptions.uri = Uri.parse(uriOrFile);
        return this;
    }

    /**
     * Only the cache flags and headers are reset; the uri, size, corners, placeholder and
     * cacheOptions.disabled are kept, so after disableCacheFlag a reset builder still gets
     * DiskCacheStrategy.NONE.
     */
    public GlideRequestBuilder reset() {
        loadOptions.skipMemory = false;
        loadOptions.allowCache = true;
        if (null != loadOptions.headers) {
            loadOptions.headers.clear();
        }
        // This runs after the reset above, so a reset builder never skips the memory cache.
        loadOptions.skipMemory = false;
        return this;
    }

    public GlideRequestBuilder skipMemoryCache() {
        loadOptions.skipMemory = true;
        return this;
    }

    public GlideRequestBuilder centerCrop() {
        cornerOptions.cropped = true;
        return this;
    }

    public boolean started;
    public boolean paused;
    public Runnable pendingAction;

    /**
     * Runs the queued action at most once, then clears it; an action that queues another from
     * inside run has it dropped, and if run throws, the action stays queued.
     */
    public void runPendingAction() {
        if (null != pendingAction) pendingAction.run();
        pendingAction = null;
    }

    /**
     * Runs the request: the source, placeholder, error drawable, cache, size and corner options go
     * to Glide, and the result to the target that fits the given one (an ImageView, a
     * GlideTargetView or a TargetHost).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(GlideRequestFactory factory, Context context, Object host) {
        // The disk cache is AUTOMATIC only while allowCache is true and disableCacheFlag has not
        // been called; if either condition fails, the strategy is NONE.
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(GlideRequestFactory.toGlideModel(loadOptions))
                .placeholder((Drawable) placeholderHolder.key)
                .error((Drawable) placeholderHolder.extra)
                .skipMemoryCache(loadOptions.skipMemory)
                .diskCacheStrategy(loadOptions.allowCache && !cacheOptions.disabled ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        // Both sides must be positive: 200 by 0, for example, leaves Glide's own sizing in place.
        if (sizeOptions.width > 0 && sizeOptions.height > 0) {
            request = request.override(sizeOptions.width, sizeOptions.height);
        }
        // cornerOptions.width is the radius from roundCorners. Cropped with radius 12 gives
        // CenterCrop then RoundedCorners(12), so the corners of the cropped frame are rounded;
        // cropped with radius 0 gives a plain centerCrop; a radius alone rounds without cropping;
        // neither adds no transform.
        if (cornerOptions.cropped && cornerOptions.width > 0) {
            request = request.transform(new CenterCrop(), new RoundedCorners(cornerOptions.width));
        } else if (cornerOptions.cropped) {
            request = request.centerCrop();
        } else if (cornerOptions.width > 0) {
            request = request.transform(new RoundedCorners(cornerOptions.width));
        }
        // Hosts are tested in this order, so a host that is an ImageView always gets an
        // ImageTarget; any other host type starts no request and leaves target as it was.
        Target glideTarget = null;
        if (host instanceof ImageView) {
            glideTarget = new ImageTarget((ImageView) host);
        } else if (host instanceof GlideTargetView) {
            glideTarget = new DrawableTarget((GlideTargetView) host);
        } else if (host instanceof TargetHost) {
            glideTarget = new GlideTarget((TargetHost) host);
        }
        if (glideTarget != null) {
            // Glide's into() returns the same target object, which is kept so start, stop and
            // resumeAnimation can reach it.
            target = request.into((Target<Drawable>) glideTarget);
        }
    }

    public GlideRequestBuilder disableCacheFlag() {
        cacheOptions.disabled = true;
        return this;
    }

    /**
     * 占位图
     */
    @SuppressLint("ResourceType")
    public GlideRequestBuilder setPlaceholderRes(@DrawableRes int placeholderResId) {
        // An id of zero or less clears the placeholder; the drawable is resolved now, with no
        // theme, rather than when load runs.
        if (placeholderResId > 0) {
            placeholderHolder.key = ResourcesCompat.getDrawable(context.getResources(), placeholderResId, null);
        } else {
            placeholderHolder.key = null;
        }
        return this;
    }

    public GlideRequestBuilder setOverrideSize(@Px int width, @Px int height) {
        sizeOptions.width = width;
        sizeOptions.height = height;
        return this;
    }

    public GlideRequestBuilder roundCorners(@Px int cornerSizePx) {
        final Corners corners = Corners.ALL;
        // load passes only width to RoundedCorners, so the height and corners set here do not
        // change the request.
        cornerOptions.width = cornerSizePx;
        cornerOptions.height = 0;
        cornerOptions.corners = corners;
        return this;
    }

    /**
     * With a target, this forwards to its onStart, which goes through resumeAnimation; without
     * one, it marks viewState visible so that dispatchResource does not stop an animated result
     * that arrives later.
     */
    public void start() {
        started = true;
        if (null != target)
            target.onStart();
        else
            viewState.visible = true;
    }

    /**
     * Without a target, clearing visible makes dispatchResource stop a GIF or WebP as soon as it
     * is delivered.
     */
    public void stop() {
        started = false;
        if (null != target)
            target.onStop();
        else
            viewState.visible = false;
    }

    /**
     * Target for a plain ImageView; onStart goes through resumeAnimation, which calls back into
     * startTarget for the base onStart unless the request is both hidden and not started.
     */
    public class ImageTarget extends ImageViewTarget {
        public ImageTarget(ImageView imageView) {
            super(imageView);
        }

        @Override
        public void setResource(@Nullable Object resource) {
            Drawable drawable = (Drawable) resource;
            ((ImageView)view).setImageDrawable(drawable);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            super.onLoadCleared(placeholder);
        }

        @Override
        public void onStart() {
            resumeAnimation(GlideRequestBuilder.this);
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            // The base call shows the placeholder first; then the callback is told to clear what
            // it showed.
            notifyLoadStarted(GlideRequestBuilder.this, placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            notifyLoadFailed(GlideRequestBuilder.this, errorDrawable);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            Drawable drawable = (Drawable) resource;
            super.onResourceReady(drawable, transition);
            // The base call has already displayed the drawable before dispatchResource checks its
            // type.
            dispatchResource(GlideRequestBuilder.this, drawable);
        }

        /**
         * Gives the static resumeAnimation a way to reach the base onStart, which it cannot call
         * through super.
         */
        void startTarget() {
            super.onStart();
        }
    }

    /**
     * Target for a GlideTargetView; playback runs through its animatable: onStop only stops it,
     * and onStart restarts it through resumeAnimation.
     */
    public class DrawableTarget extends GlideTargetHolder {

        public DrawableTarget(GlideTargetView view) {
            super(view);
        }

        public static final int defaultIndex = 0;

        @Override
        public void onLoadCleared(Drawable placeholder) {
            super.onLoadCleared(placeholder);
        }

        @Override
        public void onStart() {
            resumeAnimation(GlideRequestBuilder.this);
        }

        @Override
        public void onStop() {
            if (null != animatable) {
                animatable.stop();
            }
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            notifyLoadStarted(GlideRequestBuilder.this, placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            notifyLoadFailed(GlideRequestBuilder.this, errorDrawable);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            Drawable drawable = (Drawable) resource;
            super.onResourceReady(drawable, transition);
            dispatchResource(GlideRequestBuilder.this, drawable);
        }
    }

    /**
     * Bitmaps only go to the callback; GIF and WebP also get the loop count and are stopped at
     * once if the request is hidden. Other drawable types are ignored. With no target yet, the
     * drawable itself is stopped.
     */
    public static void dispatchResource(GlideRequestBuilder r, Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            if (null != r.callback)
                r.callback.setDrawable(drawable);
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).setLoopCount(r.viewState.loopCount);
            if (null != r.callback)
                r.callback.setDrawable(drawable);
            // The callback has already received the drawable, so it still gets the drawable even
            // when playback is stopped at once.
            if (!r.viewState.visible) { if (null != r.target) r.target.onStop(); else ((GifDrawable) drawable).stop(); }
        } else if (drawable instanceof WebpDrawable) {
            ((WebpDrawable) drawable).setLoopCount(r.viewState.loopCount);
            if (null != r.callback)
                r.callback.setDrawable(drawable);
            if (!r.viewState.visible) { if (null != r.target) r.target.onStop(); else ((WebpDrawable) drawable).stop(); }
        }
    }

    public static void resumeAnimation(GlideRequestBuilder r) {
        // Stops only when the request is both hidden and not started; for example, visible false
        // with started true still resumes.
        if ((!r.viewState.visible) && !r.started) {
            r.target.onStop();
            return;
        }

        // Any other target type, such as a GlideTarget for a TargetHost, is left untouched here.
        if (r.target instanceof GlideRequestBuilder.ImageTarget) {
            ((GlideRequestBuilder.ImageTarget) r.target).startTarget();
        } else if (r.target instanceof GlideRequestBuilder.DrawableTarget) {
            GlideRequestBuilder.DrawableTarget drawableTarget = (GlideRequestBuilder.DrawableTarget) r.target;
            if (null != drawableTarget.animatable) {
                drawableTarget.animatable.start();
            }
        }
    }

    public static void notifyLoadFailed(GlideRequestBuilder r, Drawable drawable) {
        // A failure reaches the callback as a null bitmap; the error drawable is not passed on.
        if (null != r.callback) r.callback.onBitmapReady(null);
    }

    public static void notifyLoadStarted(GlideRequestBuilder r, Drawable drawable) {
        // A new load clears whatever the callback showed from the previous one.
        if (null != r.callback) {
            r.callback.onCleared();
        }
    }

    /**
     * Static and shared by every builder; it is read only in the constructor, so later changes
     * reach only builders created afterwards.
     */
    public static RequestHeaders sharedDefaults = new RequestHeaders();

}
