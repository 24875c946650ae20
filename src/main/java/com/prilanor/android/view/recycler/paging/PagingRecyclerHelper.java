/*
 * Starts next-page loads for a paged RecyclerView adapter when the end of the list comes into
 * view. Four paths lead to loadMore: binding the last item, a scroll callback, a pre-draw
 * callback, and re-attaching the last child after an append error. loadMore switches the scroll
 * and pre-draw triggers off. A load-state change, a short list, a pre-layout bind or a window
 * attach switches them back on. attach() must run before these paths work; detach() unregisters
 * the listeners and drops the RecyclerView.
 */
package com.prilanor.android.view.recycler.paging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget._ViewHolderKt;

import com.prilanor.android.view.recycler.list.RecyclerListAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PagingRecyclerHelper implements LoadStateListener, com.prilanor.android.view.recycler.list.BindCallback<RecyclerView.ViewHolder>, com.prilanor.android.view.recycler.list.CurrentListListener<Object>, com.prilanor.android.view.recycler.list.AttachListener {

    /**
     * Supplies the loadStates read by every check, and the mediator that loadMore runs on.
     */
    @NotNull
    public final PagingCollector<?> pagingCollector;
    @NotNull
    public final RecyclerListAdapter<?, ?> adapter;
    /**
     * Set by attach and cleared by detach. While it is null, tryLoadMore and onCurrentListChanged
     * do nothing, but bind still loads directly.
     */
    @Nullable
    public RecyclerView recyclerView;
    @Nullable
    public AttachStateListener attachListener;
    @Nullable
    public ScrollListener scrollListener;
    @Nullable
    public PreDrawListener preDrawListener;

    public PagingRecyclerHelper(@NotNull RecyclerListAdapter<?, ?> adapter, @NotNull PagingCollector<?> pagingCollector) {
        this.adapter = adapter;
        this.pagingCollector = pagingCollector;
    }

    @Override
    public void bind(@NotNull RecyclerView.ViewHolder holder, int position, @NotNull List<?> payloads) {
        if (LoadStatesKt.isRetryable(pagingCollector.loadStates)) {
            // Example: with 10 items, binding position 9 while loads are retryable asks for the
            // next page.
            if (position == adapter.getItemCount() - 1) {
                RecyclerView recyclerView = this.recyclerView;
                // 预布局阶段不直接加载，改由滚动监听触发
                if (recyclerView != null && _ViewHolderKt.isPreLayout(recyclerView)) {
                    // In pre-layout only the scroll trigger is armed; the pre-draw trigger stays
                    // as it was.
                    ScrollListener scrollListener = this.scrollListener;
                    if (scrollListener != null) {
                        scrollListener.enabled = true;
                    }
                    return;
                }
                loadMore();
            }
        }
    }

    @Override
    public void onCurrentListChanged(@NotNull List<?> currents) {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // When no more items exist than child views, the list does not fill the screen and no scroll
        // will happen. The pre-draw and scroll triggers are enabled so a load can still start.
        if (LoadStatesKt.isRetryable(pagingCollector.loadStates) && layoutManager.getItemCount() <= layoutManager.getChildCount()) {
            this.enableTriggers();
        }
    }
    /**
     * Re-arms the two one-shot triggers; the attach-state listener is left alone.
     */
    public final void enableTriggers() {
        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            scrollListener.enabled = true;
        }
        PreDrawListener preDrawListener = this.preDrawListener;
        if (preDrawListener != null) {
            preDrawListener.enabled = true;
        }

    }

    @Override
    public void attach(@NotNull RecyclerView recyclerView) {
        // The attach-state and scroll listeners register themselves on the RecyclerView in their
        // constructors. Only the attach-state listener starts enabled; the other two wait for
        // enableTriggers.
        this.recyclerView = recyclerView;
        this.attachListener = new AttachStateListener(recyclerView);
        this.scrollListener = new ScrollListener(recyclerView);
        this.preDrawListener = new PreDrawListener(recyclerView);

        AttachStateListener attachListener = this.attachListener;
        if (attachListener != null) {
            attachListener.enabled = true;
        }

    }

    @Override
    public void detach(@NotNull RecyclerView recyclerView) {
        // Each listener is unregistered from the RecyclerView it was built with, not the one
        // passed in, so the attach-time view is the one cleaned up.
        this.recyclerView = null;
        AttachStateListener attachListener = this.attachListener;
        if (attachListener != null) {
            attachListener.recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        }

        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            scrollListener.recyclerView.removeOnScrollListener(scrollListener);
        }

        PreDrawListener preDrawListener = this.preDrawListener;
        if (preDrawListener != null) {
            preDrawListener.release();
        }

        this.attachListener = null;
        this.scrollListener = null;
        this.preDrawListener = null;
    }

    /**
     * Both triggers are switched off before the request, so further scroll or pre-draw callbacks
     * do not ask again until something re-enables them.
     */
    public final void loadMore() {
        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            scrollListener.enabled = false;
        }

        PreDrawListener preDrawListener = this.preDrawListener;
        if (preDrawListener != null) {
            preDrawListener.enabled = false;
        }

        com.prilanor.android.view.recycler.internal.ThreadHelper.logThreads();
        // With no mediator, the triggers are still switched off but nothing loads. The load runs
        // posted on the list, out of the bind or layout that asked for it.
        pagingCollector.runWorkingInMainThread(mediator -> {
            mediator.loadMore();
            return kotlin.Unit.INSTANCE;
        });
    }

    public final class AttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {
        @NotNull
        public final RecyclerView recyclerView;
        /**
         * Set true in attach and never cleared in this class; detach removes the listener instead.
         */
        public boolean enabled;

        @Override
        public void onChildViewAttachedToWindow(@NotNull View view) {
            // 加载出错后，最后一项重新挂载时重试
            if (this.enabled && PagingRecyclerHelper.this.pagingCollector.loadStates.append instanceof LoadState.Error) {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    RecyclerView.ViewHolder vh = this.recyclerView.getChildViewHolder(view);
                    if (vh != null) {
                        // Example: with 20 items, the child at layout position 19 re-attaching
                        // after an append error retries the load.
                        int layoutPosition = vh.getLayoutPosition();
                        int itemCount = layoutManager.getItemCount();
                        if (layoutPosition == itemCount - 1) {
                            PagingRecyclerHelper.this.loadMore();
                        }
                    }
                }
            }

        }

        @Override
        public void onChildViewDetachedFromWindow(@NotNull View view) {
        }

        public AttachStateListener(@NotNull RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            recyclerView.addOnChildAttachStateChangeListener(this);
        }
    }

    public final class ScrollListener extends RecyclerView.OnScrollListener {
        public boolean enabled;
        @NotNull
        public final RecyclerView recyclerView;

        @Override
        public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            // Fires on every scroll while enabled. A tryLoadMore that loads switches this listener
            // off again through loadMore.
            if (enabled) {
                PagingRecyclerHelper.tryLoadMore(PagingRecyclerHelper.this);
            }
        }

        public ScrollListener(@NotNull RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(this);

        }
    }

    /**
     * Its window-attach callback re-arms both triggers, so a list shown again can load without a
     * scroll.
     */
    public final class PreDrawListener extends com.prilanor.android.view.recycler.internal.PreDrawAttachListener {
        public boolean enabled;

        @Override
        public void onViewAttachedToWindow(@NotNull View v) {
            super.onViewAttachedToWindow(v);
            PagingRecyclerHelper.this.enableTriggers();
        }

        @Override
        public boolean onPreDraw() {
            if (this.enabled) {
                PagingRecyclerHelper.tryLoadMore(PagingRecyclerHelper.this);
            }

            // Always returns true, letting the draw go ahead whether or not a load started.
            return true;
        }

        public PreDrawListener(@NotNull RecyclerView recyclerView) {
            super(recyclerView);
        }


    }

    /**
     * Shared check behind the scroll and pre-draw triggers. It loads only while loads are
     * retryable and the append state is not an error; append errors are left to the attach-state
     * retry.
     */
    public static final void tryLoadMore(PagingRecyclerHelper helper) {
        if (LoadStatesKt.isRetryable(helper.pagingCollector.loadStates) && !(helper.pagingCollector.loadStates.append instanceof LoadState.Error)) {
            RecyclerView recyclerView = helper.recyclerView;
            RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
            if (layoutManager != null) {
                // Example: itemCount 20 gives lastPosition 19, and the load starts only once a
                // holder is laid out at position 19. With no items at all, it loads at once.
                int lastPosition = layoutManager.getItemCount() - 1;
                if (!com.prilanor.android.view.recycler.internal.AdapterUtilsKt.hasItems(helper.adapter)) {
                    helper.loadMore();
                } else {
                    // 列表有数据时，最后一项完成布局后才加载更多
                    recyclerView = helper.recyclerView;
                    if ((recyclerView != null ? recyclerView.findViewHolderForLayoutPosition(lastPosition) : null) != null) {
                        helper.loadMore();
                    }
                }


            }
        }

    }

    @Override
    public void onStateChanged(@NotNull LoadStates previous, @NotNull LoadStates current) {
        // True when refresh turns Complete while append is Loading both before and after.
        boolean refreshCompleted = previous.append instanceof LoadState.Loading && current.append instanceof LoadState.Loading && !(previous.refresh instanceof LoadState.Complete) && current.refresh instanceof LoadState.Complete;
          // Either way, a finished refresh re-arms the triggers, so the new first page can lead to
          // a load without waiting for a bind.
          if (refreshCompleted || previous.refresh instanceof LoadState.Loading && current.refresh instanceof LoadState.Complete) {
            this.enableTriggers();
        }
    }
}
