/*
 * Adapts a TargetHost to Glide's Target and to Drawable.Callback. Glide's lifecycle, size and
 * result callbacks are forwarded to the host, and frames an animated drawable invalidates are
 * redrawn through host.showDrawable. The constructor installs a cancel handle in the host, so
 * cancelling the host cancels cancelFlow, which pauses the request registered through setRequest.
 * Frame scheduling runs on the host's Handler, or on a main-looper Handler when the host has none.
 * onDestroy clears host, after which the callbacks that check it stop forwarding.
 */
package app.image2;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.Size2D;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public final class GlideTarget implements Target, Drawable.Callback {

    public TargetHost host;

    public Cancelable.Flow cancelFlow;

    @Nullable
    public Animatable animatable;

    public Handler handler;

    @Nullable
    public Request request;

    /**
     * Replaces any cancel handle already stored on the host with one that cancels this target's
     * flow.
     */
    public GlideTarget(@NonNull TargetHost host) {
        this.cancelFlow = new Cancelable.Flow();
        this.host = host;
        this.host.cancelable = new CancelHandle() {
            @Override
            public void cancel() {
                cancelFlow.cancel();
            }
        };
    }

    /**
     * The handler is resolved on first use and then cached, so a host handler that appears or
     * changes later is not picked up.
     */
    public final Handler getHandler() {
        if (handler != null) {
            return handler;
        }

        handler = host.getHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        host.onLoadStarted(placeholder);
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    /**
     * With no host or a null size this returns without calling cb, and a size Size2D reports as
     * empty throws. A size of 300 by 200 passes 300 and 200 to cb.
     */
    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        if (host == null) {
            return;
        }
        Size2D size = host.getSize();
        if (size == null) {
            return;
        }

        if (size.isEmpty()) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + size.getWidth() + " and height: " + size.getHeight());
        }

        cb.onSizeReady(size.getWidth(), size.getHeight());
    }

    /**
     * Runs whenever the drawable this target is registered on invalidates itself, for example on
     * each animation frame. Once the flow is cancelled, frames are no longer shown.
     */
    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        if (host != null && !cancelFlow.isCancelled()) {
            host.showDrawable(drawable);
        }
    }

    /**
     * After this, callbacks that check host do nothing.
     */
    @Override
    public void onDestroy() {
        if (host != null) {
            host.onDestroy();
        }
        host = null;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        host.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Animation is stopped before the host is told to drop the drawable.
        if (animatable != null) {
            animatable.stop();
        }
        if (host != null) {
            host.onLoadCleared(placeholder);
        }
    }

    /**
     * resource must be a Drawable, or the cast throws. An animatable drawable is started, the host
     * receives it, and then this target becomes its callback. The invalidateSelf call pushes the
     * first frame through invalidateDrawable. The animatable check runs again after the host call,
     * so the drawable is started again once the host holds it.
     */
    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        Drawable drawable = (Drawable) resource;
        final boolean isAnimatable = (drawable instanceof Animatable);
        if (isAnimatable) {
            animatable = (Animatable) drawable;
            animatable.start();
        } else {
            animatable = null;
        }

        if (host != null) {
            host.onDrawableReady(drawable);
            if (drawable != null) {
                // Without this registration, frame invalidations would not reach
                // invalidateDrawable and the animation would not be redrawn.
                drawable.setCallback(this);
                drawable.invalidateSelf();
            }
        }

        if (isAnimatable) {
            animatable = (Animatable) drawable;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    /**
     * Animation follows Glide's lifecycle: it runs only between onStart and onStop.
     */
    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
        if (host != null) {
            host.onStart();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
        if (host != null) {
            host.onStop();
        }
    }

    /**
     * getSize keeps no reference to cb, so there is nothing to remove.
     */
    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {

    }

    /**
     * The request's pause is registered with cancelFlow, so a cancel through the host pauses it.
     */
    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
        if (this.request != null) {
            cancelFlow.compose(request::pause);
        }
    }

    /**
     * when is an uptime timestamp turned into a delay from now. For example, when 1,016 at uptime
     * 1,000 posts after 16 ms.
     */
    @Override
    public void scheduleDrawable(@NonNull Drawable d, @NonNull Runnable what, long when) {
        long delay = when - SystemClock.uptimeMillis();
        getHandler().postDelayed(what, delay);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable d, @NonNull Runnable what) {
        getHandler().removeCallbacks(what);
    }
}
