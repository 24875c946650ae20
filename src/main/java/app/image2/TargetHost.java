/*
 * Base for objects that receive Glide results through GlideTarget. Subclasses supply size,
 * drawing, destruction and a Handler, and may override the empty lifecycle hooks. cancel delegates
 * to the handle that GlideTarget stores in cancelable, and does nothing before one is set.
 */
package app.image2;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;

public abstract class TargetHost implements CancelHandle {

    public CancelHandle cancelable;

    @Override
    public void cancel() {
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    /**
     * Returning null makes GlideTarget skip reporting a size.
     */
    @Nullable
    public abstract Size2D getSize();

    public abstract void showDrawable(@NonNull Drawable drawable);

    protected void onStart() { }

    protected void onStop() { }

    protected void onLoadCleared(@Nullable Drawable placeholder) { }

    protected void onLoadStarted(@Nullable Drawable placeholder) { }

    protected void onLoadFailed(@Nullable Drawable errorDrawable) { }

    public void onDrawableReady(@Nullable Drawable resource) { }

    public abstract void onDestroy();

    @Nullable
    public abstract Handler getHandler();
}
