/*
 * Provides a full-size background layer that adds itself to the given container when constructed.
 * The layer shows a solid color, a URL image loaded through Glide, or a video in a lazily created
 * player, and mode records which one is active (2, 1 and 3). Each setter stores its value, pushes
 * it into the image view or the player, and then calls setMode, which switches visibility between
 * image and player. While the view is attached to a LifecycleOwner context, an observer plays,
 * pauses and releases the player, but only when backPlayerEnabled is set.
 */
package com.prilanor.android.module.graphic.widget.preview;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.image2.GlideRequestBuilder;
import app.image2.GlideRequestFactory;

import com.prilanor.android.player.ExoPlayerView;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CurtainBackView extends FrameLayout {

    @NotNull
    public final ViewGroup curtain;
    @NotNull
    public final GlideRequestFactory glideLoader;
    @NotNull
    public final ImageView backImage;
    /**
     * Creates the player on the first getBackPlayer call. Outside the backPlayerEnabled checks,
     * only setBackVideo and setMode(3) reach it.
     */
    @NotNull
    public final Lazy backPlayer$delegate;
    /**
     * Stays 0 until a setter runs: 1 means URL image, 2 means color, 3 means video.
     */
    public int mode;
    /**
     * Together with backHeight, this is the override size given to the Glide request in
     * setBackUrl: 600 by 1280 unless changed.
     */
    public int backWidth;
    public int backHeight;
    @NotNull
    public String backUrl;
    public int backColor;
    @NotNull
    public String backVideo;
    /**
     * Not assigned inside this class. While false, lifecycle events, detaching and leaving video
     * mode never touch the player.
     */
    public boolean backPlayerEnabled;
    /**
     * Read only on ON_RESUME; setMode(3) starts playback whatever its value.
     */
    public boolean autoPlayVideo;
    @NotNull
    public final LifecycleEventObserver lifecycleObserver;

    /**
     * Bit 2 of defaultMask makes the view ignore loader and build a factory from the container's
     * context. The view then adds itself to curtain at match_parent (-1, -1) size.
     */
    public CurtainBackView(ViewGroup curtain, GlideRequestFactory loader, int defaultMask) {
        super(curtain.getContext());
        this.curtain = curtain;
        this.glideLoader = (defaultMask & 2) != 0
                ? GlideRequestFactory.fromOwner(curtain.getContext())
                : loader;
        this.backImage = new ImageView(getContext());
        this.backPlayer$delegate = kotlin.LazyKt.lazy(new CurtainBackPlayerFactory(this));
        this.backWidth = 600;
        this.backHeight = 1280;
        // Kept as a field so that the same observer instance can be added on attach and removed on
        // detach.
        this.lifecycleObserver = (lifecycleOwner, event) -> onLifecycleEvent(this, lifecycleOwner, event);
        this.curtain.addView(this, -1, -1);
        this.addView(this.backImage, -1, -1);
        this.backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The player follows the host's lifecycle while this view is attached.
        this.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NotNull View v) {
                // If the context is not a LifecycleOwner, nothing plays, pauses or releases the
                // player automatically.
                if (getContext() instanceof LifecycleOwner) {
                    ((LifecycleOwner) getContext()).getLifecycle().addObserver(lifecycleObserver);
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NotNull View v) {
                if (getContext() instanceof LifecycleOwner) {
                    Lifecycle lifecycle = ((LifecycleOwner) getContext()).getLifecycle();
                    lifecycle.removeObserver(lifecycleObserver);
                    // When the lifecycle is already DESTROYED, the ON_DESTROY callback has
                    // released the player, so detaching releases it only in other states.
                    if (backPlayerEnabled && lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                        getBackPlayer().release();
                    }
                }
            }
        });
        this.backUrl = "";
        // As an ARGB int, -1 is opaque white; it is only stored here and not drawn until
        // setBackColor runs.
        this.backColor = -1;
        this.backVideo = "";
        this.autoPlayVideo = true;
    }

    /**
     * Returns at once unless backPlayerEnabled is set. ON_RESUME plays only in mode 3 with
     * autoPlayVideo and a non-empty backVideo. ON_PAUSE pauses only a player that is playing in
     * mode 3. ON_DESTROY releases the player.
     */
    public static void onLifecycleEvent(CurtainBackView this$0, LifecycleOwner source, Lifecycle.Event event) {
        if (this$0.backPlayerEnabled) {
            switch (event) {
                case ON_DESTROY:
                    this$0.getBackPlayer().release();
                    break;
                case ON_CREATE:
                case ON_START:
                case ON_ANY:
                default:
                    break;
                case ON_RESUME:
                    if (this$0.mode == 3 && this$0.autoPlayVideo && this$0.backVideo.length() > 0) {
                        this$0.getBackPlayer().play();
                    }
                    break;
                case ON_PAUSE:
                    if (this$0.mode == 3 && this$0.getBackPlayer().isPlaying()) {
                        this$0.getBackPlayer().pause();
                    }
                    break;
                case ON_STOP:
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent ev) {
        return true;
    }

    @NotNull
    public final ViewGroup getCurtain() {
        return this.curtain;
    }

    @NotNull
    public final GlideRequestFactory getGlideLoader() {
        return this.glideLoader;
    }

    private final ExoPlayerView getBackPlayer() {
        return (ExoPlayerView) this.backPlayer$delegate.getValue();
    }

    /**
     * Leaving mode 3 stops the player first. Mode 3 starts playback and shows the player instead
     * of the image. Modes 1 and 2 reset and hide the player when it is enabled, then show the
     * image. Any other value only stores the mode.
     */
    private final void setMode(int mode) {
        if (this.mode == 3 && mode != 3 && this.backPlayerEnabled) {
            this.getBackPlayer().stop();
        }
        this.mode = mode;
        if (mode != 1 && mode != 2) {
            if (mode == 3) {
                this.getBackPlayer().play();
                this.backImage.setVisibility(View.GONE);
                this.getBackPlayer().setVisibility(View.VISIBLE);
            }
        } else {
            if (this.backPlayerEnabled) {
                this.getBackPlayer().reset();
                this.getBackPlayer().setVisibility(View.GONE);
            }

            this.backImage.setVisibility(View.VISIBLE);
        }
    }

    public final int getBackColor() {
        return this.backColor;
    }

    public final void setBackColor(int color) {
        this.backColor = color;
        // A ColorDrawable replaces whatever image was loaded from a URL.
        this.backImage.setImageDrawable(new ColorDrawable(color));
        this.setMode(2);
    }

    @NotNull
    public final String getBackUrl() {
        return this.backUrl;
    }

    public final void setBackUrl(@NotNull String value) {
        this.backUrl = value;
        // The request targets backImage and is started by runPendingAction; mode 1 is set right
        // after.
        GlideRequestBuilder request = this.glideLoader.loadViewWithUrl(this.backImage, value);
        request.setOverrideSize(this.backWidth, this.backHeight);
        request.runPendingAction();
        this.setMode(1);
    }

    @NotNull
    public final String getBackVideo() {
        return this.backVideo;
    }

    public final void setBackVideo(@NotNull String value) {
        this.backVideo = value;
        // Builds the player if needed, whatever backPlayerEnabled says, and setMode(3) then starts
        // playback.
        this.getBackPlayer().setDataSource(value);
        this.setMode(3);
    }
}
