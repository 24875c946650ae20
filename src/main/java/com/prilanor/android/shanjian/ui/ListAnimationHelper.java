/*
 * Starts and stops animations of RecyclerView rows whose view holders implement Playable. bind
 * registers the helper as a layout listener and adds a ListAnimVisibilityListener. When a layout
 * changes the child count, a task is posted that starts playable children if enabled, or stops
 * them otherwise. The visibility listener writes enabled and pendingPost on focus changes, so the
 * posted task reads state shared with it. PlayableDrawableTarget remembers the last start or stop
 * request for drawables that arrive later.
 */
package com.prilanor.android.shanjian.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.image2.BitmapTarget;
import app.image2.ScrollLoadController;

import com.prilanor.android.app.core.ViewComponent;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListAnimationHelper implements View.OnLayoutChangeListener, ViewPager.OnPageChangeListener {
    @NotNull
    public final ViewComponent component;
    @Nullable
    public final ScrollLoadController callback;
    @Nullable
    public RecyclerView recyclerView;
    /**
     * The task last posted by onLayoutChange; set to null when it runs or when a focus change
     * removes it.
     */
    @Nullable
    public Runnable pendingPost;
    @NotNull
    public final String tag;
    /**
     * Read when the posted task runs, not when it is posted, so a focus loss in between turns a
     * pending start into a stop.
     */
    public boolean enabled;
    /**
     * Starts at -1, which no child count equals, so the first layout always posts a task, even
     * with zero children.
     */
    public int lastChildCount;

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_SETTLING:
                StringBuilder message = new StringBuilder();
                message.append("onPageScrollStateChanged SCROLL_STATE_SETTLING  ")
                        .append((Object) null);
                return;
            case ViewPager.SCROLL_STATE_IDLE:
            case ViewPager.SCROLL_STATE_DRAGGING:
            default:
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * 可播放
     */
    public interface Playable {
        void start();

        void stop();
    }

    /**
     * callback may be null; every use in this code checks it first.
     */
    public ListAnimationHelper(@NotNull ViewComponent component, @Nullable ScrollLoadController callback) {
        super();
        this.component = component;
        this.callback = callback;
        this.tag = String.valueOf(this.hashCode());
        this.enabled = true;
        this.lastChildCount = -1;
    }

    /**
     * Follows the list: a layout that changes its child count starts the visible items'
     * animations; the component's focus and visibility pause them (ListAnimVisibilityListener).
     */
    public final void bind(@NotNull RecyclerView list) {
        this.recyclerView = list;
        list.addOnLayoutChangeListener(this);
        // Each call adds another layout listener and lifecycle callback, so bind once per list.
        component.addCallback(new ListAnimVisibilityListener(this, list));
    }

    /**
     * Stops only children whose holder is Playable and still has both a layout and an adapter
     * position.
     */
    public final void stopChildAnimations(RecyclerView list) {
        int index = 0;
        Iterator<View> iterator = ViewGroupKt.getChildren(list).iterator();
        while (iterator.hasNext()) {
            View item = iterator.next();
            int index2 = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            View it = item;
            RecyclerView.ViewHolder viewHolder = list.getChildViewHolder(it);
            Playable playable = viewHolder instanceof Playable ? (Playable) viewHolder : null;
            // -1 is RecyclerView.NO_POSITION, so holders not bound to an adapter item are skipped.
            if (viewHolder.getLayoutPosition() != -1 && viewHolder.getAbsoluteAdapterPosition() != -1 && null != playable) {
                playable.stop();
            }
            index = index2;
        }
    }

    @Override
    public void onLayoutChange(@Nullable View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RecyclerView it;
        it = v instanceof RecyclerView ? (RecyclerView) v : null;
        if (null == (it)) {
            return;
        }
        // Example: after a layout with 5 children, another layout with 5 returns here, while one
        // with 6 posts a new task.
        if (this.lastChildCount == it.getChildCount()) {
            return;
        }
        this.lastChildCount = it.getChildCount();
        RecyclerView list = it;
        // Runs on a later pass of the UI loop, after this layout finishes, so it sees the children
        // as laid out.
        Runnable postCallable = () -> {
            if (enabled) {
                // Only children still bound to an adapter position start animating.
                for (int i = 0; i < list.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                    if (holder instanceof Playable && holder.getLayoutPosition() != -1 && holder.getAbsoluteAdapterPosition() != -1) {
                        ((Playable) holder).start();
                    }
                }
            } else {
                stopChildAnimations(list);
            }
            // Cleared so the helper knows no posted task is outstanding.
            pendingPost = null;
        };
        it.post(postCallable);
        // onLayoutChange runs on the UI thread, where post only queues the task, so this field is
        // set before the task can clear it.
        this.pendingPost = postCallable;
    }

    /**
     * 播放控制
     */
    public static final class PlayableDrawableTarget extends BitmapTarget implements Playable {
        /**
         * Records the last start or stop request. It starts true, so an animated drawable
         * delivered before any request plays at once.
         */
        public boolean autoStart;
        @Nullable
        public Drawable drawable;

        @Override
        public void onBitmapReady(@Nullable Bitmap bitmap) {
        }

        /**
         * A drawable that is not Animatable leaves the stored drawable as it was, so start and
         * stop keep acting on the last animated one.
         */
        @Override
        public void setDrawable(@NotNull Drawable drawable) {
            super.setDrawable(drawable);
            if (drawable instanceof Animatable) {
                this.drawable = drawable;
                if (this.autoStart) {
                    if (!((Animatable) drawable).isRunning()) {
                        ((Animatable) drawable).start();
                    }
                } else if (((Animatable) drawable).isRunning()) {
                    ((Animatable) drawable).stop();
                }
            }
        }

        public PlayableDrawableTarget() {
            super();
            this.autoStart = true;
        }

        @Override
        public void start() {
            Animatable animatable;
            if (this.drawable instanceof Animatable) {
                animatable = (Animatable) this.drawable;
            } else {
                animatable = null;
            }
            // Errors from the animation are swallowed, and autoStart is set even when no drawable
            // has arrived yet.
            if (animatable != null && !animatable.isRunning()) {
                try {
                    animatable.start();
                } catch (Throwable ignored) {
                    // 播放失败时忽略
                }
            }
            this.autoStart = true;
        }

        @Override
        public void stop() {
            Animatable animatable;
            if (this.drawable instanceof Animatable) {
                animatable = (Animatable) this.drawable;
            } else {
                animatable = null;
            }
            // Example: a stop before the image loads sets autoStart to false, so a later
            // setDrawable stops the drawable if it is running.
            if (animatable != null && animatable.isRunning()) {
                try {
                    animatable.stop();
                } catch (Throwable ignored) {
                    // 停止失败时忽略
                }
            }
            this.autoStart = false;
        }
    }
}
