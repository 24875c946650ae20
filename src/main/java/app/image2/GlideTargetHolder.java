/*
 * Receives Glide's load events and shows each drawable in the GlideTargetView: the placeholder
 * when a load starts or is cleared, the error drawable on failure, and the result when it is
 * ready. Only a ready result that is Animatable is kept in animatable, and a clear drops it, so
 * nothing stale is left to start or stop.
 */
package app.image2;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilanor.android.glide.GlideTargetView;

/**
 * A Glide target that shows the request's drawables in a GlideTargetView and keeps the animated
 * one, so the request can start and stop it.
 */
public class GlideTargetHolder extends CustomTarget {
    public final GlideTargetView view;
    @Nullable
    public Animatable animatable;

    public GlideTargetHolder(GlideTargetView view) {
        this.view = view;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        animatable = null;
        view.setDrawable(placeholder);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        view.setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        view.setDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        Drawable drawable = (Drawable) resource;
        // A static result replaces a previously kept animated drawable with null.
        animatable = drawable instanceof Animatable ? (Animatable) drawable : null;
        view.setDrawable(drawable);
    }
}
