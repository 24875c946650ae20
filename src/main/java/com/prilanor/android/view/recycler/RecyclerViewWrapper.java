/*
 * Extends a gesture-aware RecyclerView so that one caller adapter is shown between optional header
 * and footer views, with a FrameLayout container header that holds empty, loading and state views.
 * setAdapter wraps the caller's adapter in WrapperAdapter, whose data observer shifts positions by
 * the visible header count and toggles the empty view as the data becomes empty or not. XML
 * attributes pick a linear, grid or staggered manager; each one honours scrollEnabled and
 * positionProvider, and on layout completion sets layoutFinished and flushes pendingTasks, which
 * runOnLayout fills. ScrollDispatcher turns scroll callbacks into start and end edge calls on
 * EdgeListener objects, and EdgeDispatcher relays them to the start, top and end listener lists.
 * Header, footer and visibility changes are reported to the wrapper adapter by position and check
 * for the UI thread.
 */
package com.prilanor.android.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prilanor.android.app.core.ComponentUtils;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.ViewUtils;
import app.drag.recycler.BaseRecyclerAdapter;
import app.drag.recycler.DividerDecoration;
import app.drag.recycler.TaskRunnable;
import app.drag.recycler.ViewUpdateTask;
import app.runner.MessageHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecyclerViewWrapper extends BetterGesturesRecyclerView {

    /** The log module. */
    public static final Logcat LOG = new Logcat(RecyclerViewWrapper.class.getSimpleName(), null);

    public RecyclerViewWrapper(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every styled attribute before recycling the TypedArray, then builds the container, the
     * layout manager and the two divider decorations. Each attribute read passes the field's
     * current value as the default, so a missing attribute keeps the field initializer's value.
     * Field initializers run before this body, so the lists and flags it touches already exist.
     */
    public RecyclerViewWrapper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewWrapper);
        orientation = typedArray.getInt(R.styleable.RecyclerViewWrapper_scroll_orientation, orientation);
        layoutType = typedArray.getInt(R.styleable.RecyclerViewWrapper_layout_type, layoutType);
        spanCount = typedArray.getInt(R.styleable.RecyclerViewWrapper_span_count, spanCount);
        boundDivider = typedArray.getBoolean(R.styleable.RecyclerViewWrapper_bound_divider, boundDivider);
        horizontalDivider = typedArray.getDrawable(R.styleable.RecyclerViewWrapper_horizontal_drawable);
        verticalDivider = typedArray.getDrawable(R.styleable.RecyclerViewWrapper_vertical_drawable);
        outerBackground = typedArray.getDrawable(R.styleable.RecyclerViewWrapper_outer_background);
        scrollEnabled = typedArray.getBoolean(R.styleable.RecyclerViewWrapper_scroll_enable, scrollEnabled);
        horizontalColor = typedArray.getColor(R.styleable.RecyclerViewWrapper_horizontal_color, horizontalColor);
        horizontalDivider = new ColorDrawable(horizontalColor);
        verticalColor = typedArray.getColor(R.styleable.RecyclerViewWrapper_vertical_color, verticalColor);
        verticalDivider = new ColorDrawable(verticalColor);
        horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.RecyclerViewWrapper_horizontal_spacing, horizontalSpacing);
        // The divider drawables get a fixed long edge of 1000 dp converted to pixels; their short
        // edge is the configured spacing.
        int size = ViewUtils.dpToPx(context, 1000F);
        horizontalDivider.setBounds(0, 0, size, horizontalSpacing);
        verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.RecyclerViewWrapper_vertical_spacing, verticalSpacing);
        verticalDivider.setBounds(0, 0, verticalSpacing, size);
        // With no explicit first or last divider attribute, both follow the bound_divider value
        // read above.
        firstDivider = typedArray.getBoolean(R.styleable.RecyclerViewWrapper_first_divider, boundDivider);
        lastDivider = typedArray.getBoolean(R.styleable.RecyclerViewWrapper_last_divider, boundDivider);
        itemAnimEnabled = typedArray.getBoolean(R.styleable.RecyclerViewWrapper_item_anim, itemAnimEnabled);
        scrollFactor = typedArray.getFloat(R.styleable.RecyclerViewWrapper_scroll_factor, scrollFactor);
        typedArray.recycle();
        // The container is created before updateLayoutManager, which sets the container's layout
        // params, and before any setEmptyView, setLoadingView or setStateView call, all of which
        // add children to it.
        container = new ContainerLayout(getContext());
        // Tag 8 makes headerComparator sort the container after the other headers, and it makes
        // hideHeaders and showHeaders skip it.
        container.setTag(8);
        // 内部初始化策略
        clearOnScrollListeners();
        headers.clear();
        footers.clear();
        edgeListeners.clear();
        removeItemDecoration(horizontalDecoration);
        removeItemDecoration(verticalDecoration);
        setItemAnimEnabled(itemAnimEnabled);
        // Creates the layout manager for layoutType and orientation; a layoutType other than 0, 1
        // or 2 leaves layoutManager unset.
        updateLayoutManager();
        // scrollListener
        addOnScrollListener(new ScrollDispatcher());
        // The built-in dispatcher runs in non-grid mode, so its start and end checks compare
        // against adapter positions 0 and total minus one rather than the header and footer
        // bounds.
        EdgeDispatcher edgeDispatcher = new EdgeDispatcher(false);
        edgeListeners.add(edgeDispatcher);
        // The second constructor argument is 0 for the horizontal decoration and 1 for the
        // vertical one; each takes its matching spacing and colour.
        horizontalDecoration = new DividerDecoration(getContext(), 0, horizontalSpacing, horizontalColor);
        verticalDecoration = new DividerDecoration(getContext(), 1, verticalSpacing, verticalColor);
        addItemDecoration(horizontalDecoration);
        addItemDecoration(verticalDecoration);
    }

    /**
     * Despite its name, orders extras tagged with the integer 1 after the others and leaves all
     * other pairs equal, so a stable sort keeps their insertion order. It is the comparator used
     * for footers.
     */
    public static final class LoadingFirstComparator implements Comparator<ExtraItem> {
        @Override
        public int compare(ExtraItem x, ExtraItem y) {
            int compare = 0;
            if (x.tag instanceof Integer && 1 == (Integer) x.tag) {
                compare = 1;
            } else if (y.tag instanceof Integer && 1 == (Integer) y.tag) {
                compare = -1;
            }
            return compare;
        }
    }

    /**
     * Orders extras tagged with the integer 8 after all others and leaves other pairs equal; with
     * a stable sort the container, tagged 8, ends up last among the headers.
     */
    public static final class PinnedFirstComparator implements Comparator<ExtraItem> {
        @Override
        public int compare(ExtraItem x, ExtraItem y) {
            int compare = 0;
            if (x.tag instanceof Integer && 8 == (Integer) x.tag) {
                compare = 1;
            } else if (y.tag instanceof Integer && 8 == (Integer) y.tag) {
                compare = -1;
            }
            return compare;
        }
    }

    public PinnedFirstComparator headerComparator = new PinnedFirstComparator();
    public LoadingFirstComparator footerComparator = new LoadingFirstComparator();
    public int orientation = LinearLayoutManager.VERTICAL;  // 滑动方向
    public int layoutType = 0;  // 布局类型
    /**
     * Used as the span count for the grid and staggered managers, as the full span for headers and
     * footers, and as the array length when querying staggered positions.
     */
    public @IntRange(from = 1) int spanCount = 1;
    /**
     * Multiplies fling velocity along the scroll axis and also multiplies the smooth scroller's
     * time per pixel, so a larger factor makes flings faster but smooth scrolls slower.
     */
    public float scrollFactor = 1F;
    public boolean scrollEnabled = true;
    /**
     * When false, or when stickyHeaders is set, addHeaderContainer makes the container match the
     * parent along the scroll axis; otherwise it wraps its content.
     */
    public boolean wrapHeight = false;
    /**
     * Lets addHeaderContainer stretch the container over the space left after the other headers,
     * once the container holds a measured state view.
     */
    public boolean fillRemaining = false;
    /**
     * When set, showing an empty, loading or state view hides every header except the container.
     */
    public boolean stickyHeaders = false;

    /**
     * The single header view that holds the empty, loading and state views. It is added to or
     * removed from the headers list as a whole.
     */
    public ContainerLayout container;
    public View emptyView; // 数据源为空时显示view
    public View loadingView;
    public View stateView;
    /**
     * Adapter order of the header items. Hidden items keep their index here but are left out of
     * adapter positions.
     */
    public @NonNull
    List<ExtraItem> headers = new ArrayList<>();
    public @NonNull List<ExtraItem> footers = new ArrayList<>(3);
    public @NonNull
    List<EdgeListener> edgeListeners = new ArrayList<>(3);
    public @NonNull
    List<EndEdgeListener> endListeners = new ArrayList<>(3);
    public @NonNull
    List<StartEdgeListener> startListeners = new ArrayList<>(3);
    public @NonNull
    List<TopEdgeListener> topListeners = new ArrayList<>(3);
    public @NonNull
    List<EmptyStateListener> emptyListeners = new ArrayList<>(3);
    public @NonNull
    List<DividerVisibilityListener> dividerListeners = new ArrayList<>(3);
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Null until setAdapter runs; the header and footer count getters, the scroll checks and
     * getItemCount dereference it without a null check.
     */
    public WrapperAdapter wrapperAdapter;
    /**
     * When set, all three managers use it instead of their own scroll direction computation for
     * smooth scrolls.
     */
    public RecyclerView.SmoothScroller.ScrollVectorProvider positionProvider;

    public void setPositionProvider(RecyclerView.SmoothScroller.ScrollVectorProvider positionProvider) {
        this.positionProvider = positionProvider;
    }

    public void setScrollEnable(boolean enable) {
        scrollEnabled = enable;
    }

    public void setScrollFactor(float scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    /**
     * A layout exception is logged rather than rethrown, and a ViewUpdateTask with code 0 is
     * queued through runOnLayout to run after a later layout completes.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            LOG.log(LoggerLevel.ERROR, e);
            runOnLayout(new ViewUpdateTask(this, 0));
        }
    }

    /**
     * Keeps the last values reported for each edge. ScrollDispatcher reads startPosition,
     * startReached, endPosition and endReached to decide whether to call again, so overrides must
     * call super to keep them current.
     */
    public abstract static class EdgeListener {
        public boolean startReached;
        public boolean endReached;
        public boolean startEdgeActive;
        public boolean endEdgeActive;
        public int startPosition;
        public int endPosition;
        /**
         * In grid mode the start edge is measured at the first position after all headers and the
         * end edge at the last position before all footers, instead of the adapter's own ends.
         */
        public boolean gridMode;

        public EdgeListener(boolean gridMode) {
            this.gridMode = gridMode;
        }

        @CallSuper
        public void onStartEdge(RecyclerView view, int position, boolean reached, boolean active) {
            startPosition = position;
            startReached = reached;
            startEdgeActive = active;
        }

        @CallSuper
        public void onEndEdge(RecyclerView view, int position, boolean reached, boolean active) {
            endPosition = position;
            endReached = reached;
            endEdgeActive = active;
        }

        /**
         * ScrollDispatcher calls this with the last visible position minus the header count while
         * scrolling forward near the end, not with a scroll state.
         */
        @CallSuper
        public void onScrollStateChanged2(RecyclerView view, int state) {

        }
    }

    /**
     * Relays edge calls to the wrapper's listener lists and latches topReached and endReached so
     * each list fires once per active period.
     */
    public final class EdgeDispatcher extends EdgeListener {

        public EdgeDispatcher(boolean gridMode) {
            super(gridMode);
        }

        /**
         * Each forward scroll frame close to the end calls every start listener here.
         */
        @Override
        public void onScrollStateChanged2(RecyclerView view, int state) {
            for (StartEdgeListener startListener : startListeners) {
                startListener.onStartReached();
            }
        }

        /**
         * Only the first active call after a reset counts: top listeners fire if that call has
         * reached true. If it has reached false, topReached still latches and a later reached call
         * fires nothing until an inactive call clears it.
         */
        @Override
        public void onStartEdge(RecyclerView view, int position, boolean reached, boolean active) {
            super.onStartEdge(view, position, reached, active);
            if (active && !topReached) {
                if (reached) {
                    for (TopEdgeListener topListener : topListeners) {
                        topListener.onTopReached();
                    }
                }
                topReached = true;
            }
            if (!active) {
                topReached = false;
            }
        }

        /**
         * End listeners fire when the last item is active but not yet fully reached, once until an
         * inactive call resets the latch. Example: 30 items, item 29 partly visible, so listeners
         * fire once and further frames at the same edge stay silent.
         */
        @Override
        public void onEndEdge(RecyclerView view, int position, boolean reached, boolean active) {
            super.onEndEdge(view, position, reached, active);
            if (!reached && active && !RecyclerViewWrapper.this.endReached) {
                for (EndEdgeListener toEndL : endListeners) {
                    toEndL.onEndReached();
                }
                RecyclerViewWrapper.this.endReached = true;
            }
            if (!active) {
                RecyclerViewWrapper.this.endReached = false;
            }
        }
    }

    /**
     * Latches owned by EdgeDispatcher; each is set when its listeners fire and cleared by the next
     * inactive edge call.
     */
    public boolean topReached;
    public boolean endReached;
    /**
     * Last value sent to the divider listeners by setDividerVisible; it starts false.
     */
    public boolean hasVisibleState;

    public void addStartEdgeListener(StartEdgeListener listener) {
        startListeners.add(listener);
    }

    public void addEndEdgeListener(EndEdgeListener listener) {
        endListeners.add(listener);
    }

    public void addDividerVisibilityListener(DividerVisibilityListener listener) {
        dividerListeners.add(listener);
    }

    public void addDataSetObserver(EmptyStateListener listener) {
        emptyListeners.add(listener);
    }

    public interface StartEdgeListener {
        void onStartReached();
    }

    /**
     * 滑动到底部
     */
    public interface EndEdgeListener {
        void onEndReached();
    }

    /**
     * 刚进入top状态，与reset状态交替触发
     */
    public interface TopEdgeListener {
        void onTopReached();
    }

    /**
     * Called on every notifyEmptyChanged call, even when the empty state has not changed.
     */
    public interface EmptyStateListener {
        void onEmptyChanged(boolean empty);
    }

    /**
     * Receives true while any of the empty, loading or state views is showing in the container.
     */
    public interface DividerVisibilityListener {
        void onDividerVisibilityChanged(boolean empty);
    }

    /**
     * Zero-item adapter that setAdapter substitutes for null, so wrapperAdapter.innerAdapter is
     * never null once an adapter is set; the data observer skips its empty-state handling.
     */
    public final RecyclerView.Adapter placeholderAdapter = new RecyclerView.Adapter() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    };

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Replaces the container child tagged 5 with the new view, which starts hidden. The data
     * adapter is then told its data changed, and the empty view is hidden again if data exists.
     */
    @UiThread
    public void setEmptyView(View emptyView) {
        ComponentUtils.checkUiThread();
        this.emptyView = emptyView;
        // The new view is taken off any current parent first, because a view with a parent cannot
        // be added to the container.
        ViewUtils.detachFromParent(this.emptyView);
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            // Only the first old empty view found is removed; the identity check keeps a view that
            // is being set again.
            if (childAt.getTag() instanceof Integer && 5 == (Integer) childAt.getTag() && emptyView != childAt) {
                container.removeView(childAt);
                break;
            }
        }
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
            this.emptyView.setTag(5);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER;
            // The empty view is inserted at index 0, under the other container children; loading
            // and state views are appended on top.
            container.addView(emptyView, 0, layoutParams);
        }
        if (null != wrapperAdapter && null != wrapperAdapter.innerAdapter)
            wrapperAdapter.innerAdapter.notifyDataSetChanged();
        if (!isDataEmpty()) {
            setEmptyVisible(false);
        }
    }

    public View getLoadingView() {
        return loadingView;
    }

    /**
     * Installs the loading view the same way as setEmptyView, tagged 6 and appended on top, and
     * then always asks for it to be shown.
     */
    @UiThread
    public void setLoadingView(View loadingView) {
        ComponentUtils.checkUiThread();
        this.loadingView = loadingView;
        ViewUtils.detachFromParent(this.loadingView);
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            if (childAt.getTag() instanceof Integer && 6 == (Integer) childAt.getTag() && loadingView != childAt) {
                container.removeView(childAt);
                break;
            }
        }
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
            this.loadingView.setTag(6);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER;
            container.addView(loadingView, layoutParams);
        }
        setLoadVisible(true);
    }

    /**
     * Hiding removes the container from the headers and restores the hidden headers, but only when
     * a loading view exists. Showing first settles the scroll-to-header task, hides the headers if
     * sticky, and makes the view INVISIBLE so it is laid out before the posted ViewUpdateTask
     * codes run. Codes 7 and 13 are posted even without a loading view.
     */
    @UiThread
    public final void setLoadVisible(boolean visible) {
        ComponentUtils.checkUiThread();
        if (!visible) {
            if (null != this.loadingView) {
                // The hide task, code 8, is posted only if the view is not already GONE; the
                // container is removed either way.
                if (this.loadingView.getVisibility() != View.GONE) {
                    post(new ViewUpdateTask(this, 8));
                }
                removeHeaderContainer();
                showHeaders();
            }
        } else {
            if (null != this.loadingView) {
                flushPendingLayout();
                if (stickyHeaders)
                    hideHeaders();
                // INVISIBLE keeps the view in layout, so its measured size is available to
                // addHeaderContainer when sizing the container.
                this.loadingView.setVisibility(View.INVISIBLE);
                post(new ViewUpdateTask(this, 6));
            }
            post(new ViewUpdateTask(this, 7));
        }
        post(new ViewUpdateTask(this, 13));
    }

    public View getStateView() {
        return stateView;
    }

    /**
     * Installs the state view with tag 7 in the same way as the empty and loading views, but
     * leaves its visibility to setStateVisible.
     */
    @UiThread
    public final void setStateView(View stateView) {
        ComponentUtils.checkUiThread();
        this.stateView = stateView;
        ViewUtils.detachFromParent(this.stateView);
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            if (childAt.getTag() instanceof Integer && 7 == (Integer) childAt.getTag() && this.stateView != childAt) {
                container.removeView(childAt);
                break;
            }
        }
        if (this.stateView != null) {
            this.stateView.setVisibility(View.GONE);
            this.stateView.setTag(7);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER;
            container.addView(this.stateView, layoutParams);
        }
    }

    /**
     * Reports empty when no adapter has been set, so callers treat that case like an empty data
     * set.
     */
    public boolean isDataEmpty() {
        return null == wrapperAdapter || wrapperAdapter.isDataAdapterEmpty();
    }

    /**
     * Same sequence as setLoadVisible for the empty view, with ViewUpdateTask codes 12 on hide, 10
     * and 11 on show, and 9 always.
     */
    @UiThread
    public final void setEmptyVisible(boolean visible) {
        ComponentUtils.checkUiThread();
        if (!visible) {
            if (null != this.emptyView) {
                if (this.emptyView.getVisibility() != View.GONE) {
                    post(new ViewUpdateTask(this, 12));
                }
                removeHeaderContainer();
                showHeaders();
            }
        } else {
            if (null != this.emptyView) {
                flushPendingLayout();
                if (stickyHeaders)
                    hideHeaders();
                this.emptyView.setVisibility(View.INVISIBLE);
                post(new ViewUpdateTask(this, 10));
            }
            post(new ViewUpdateTask(this, 11));
        }
        post(new ViewUpdateTask(this, 9));
    }

    /**
     * Same sequence as setLoadVisible for the state view, with ViewUpdateTask codes 3 on hide, 1
     * and 2 on show, and 4 always.
     */
    @UiThread
    public final void setStateVisible(boolean visible) {
        ComponentUtils.checkUiThread();
        if (!visible) {
            if (null != this.stateView) {
                if (this.stateView.getVisibility() != View.GONE) {
                    post(new ViewUpdateTask(this, 3));
                }
                removeHeaderContainer();
                showHeaders();
            }
        } else {
            if (null != this.stateView) {
                flushPendingLayout();
                if (stickyHeaders)
                    hideHeaders();
                this.stateView.setVisibility(View.INVISIBLE);
                post(new ViewUpdateTask(this, 1));
            }
            post(new ViewUpdateTask(this, 2));
        }
        post(new ViewUpdateTask(this, 4));
    }

    /**
     * Returns the caller's adapter, or the placeholder when setAdapter was given null.
     */
    public final RecyclerView.Adapter getDataAdapter() {
        return (null != wrapperAdapter) ? wrapperAdapter.innerAdapter : null;
    }

    /**
     * Counts visible headers, data items and visible footers, which are the positions the
     * RecyclerView itself sees.
     */
    public int getTotalSize() {
        return (wrapperAdapter != null) ? wrapperAdapter.getItemCount() : 0;
    }

    public int getDataSize() {
        return (getDataAdapter() != null) ? getDataAdapter().getItemCount() : 0;
    }

    /**
     * True when the data is empty or when the fully visible span covers all data. Example: 1
     * header, 10 data items, first fully visible position 1 and last 10 give first 0 and last 9,
     * and 9 equals 10 minus 1.
     */
    public boolean isAtEnd(){
        int first = Math.max(findFirstVisiblePosition(true) - getHeaderCount(), 0);
        int last = findLastDataPosition(true);
        return isDataEmpty() || (last-first) == getDataSize() - 1;
    }

    /**
     * 当前可见最后一条的有效位置
     *
     * @return 数据位置，去掉头部占位
     */
    public int findLastDataPosition(boolean fully) {
        // Maps the last visible adapter position to a data position clamped to 0 through dataSize
        // minus 1. Example: 2 headers, last visible 5, 10 data items gives min(3, 9) = 3; nothing
        // visible (-1) gives 0.
        return Math.max(Math.min(findLastVisiblePosition(fully) - getHeaderCount(), getDataSize() - 1), 0);
    }

    /**
     * GridLayoutManager is a LinearLayoutManager, so grids take the first branch. For staggered
     * layouts it takes the smallest first position over all spans, skipping spans that report -1;
     * with no span reporting, it returns -1, as it does for any other manager.
     */
    public int findFirstVisiblePosition(boolean fully) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (fully) {
                return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else {
                return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // StaggeredGridLayoutManager requires the array to have at least as many entries as
            // its span count, so spanCount must match the manager's.
            int[] first = new int[this.spanCount];
            if (fully) {
                ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(first);
            } else {
                ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(first);
            }
            int min = -1;
            for (int i = 0, len = first.length; i < len; i++) {
                if (first[i] != -1) {
                    if (min != -1) {
                        min = Math.min(min, first[i]);
                    } else {
                        min = first[i];
                    }
                }
            }
            return min;
        }
        return -1;
    }

    /**
     * Mirrors findFirstVisiblePosition, taking the largest last position over the staggered spans
     * and -1 when nothing is found.
     */
    public int findLastVisiblePosition(boolean fully) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (fully) {
                return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            } else {
                return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = new int[this.spanCount];
            if (fully) {
                ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(last);
            } else {
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(last);
            }
            int max = -1;
            for (int i = 0, len = last.length; i < len; i++) {
                if (last[i] != -1) {
                    if (max != -1) {
                        max = Math.max(max, last[i]);
                    } else {
                        max = last[i];
                    }
                }
            }
            return max;
        }
        return -1;
    }

    /**
     * Supports StaggeredGridLayoutManager mode
     */
    public boolean isPositionVisible(int position, boolean fully) {
        // For staggered layouts this checks the min-to-max range over all spans, so a position
        // inside the range counts as visible even if its own span has scrolled it out.
        return position >= findFirstVisiblePosition(fully) && position <= findLastVisiblePosition(fully);
    }

    /**
     * Scrolling back is refused while adapter position 0 is fully visible, and scrolling forward
     * while the last position is. Example: 20 items with item 19 fully visible makes forward
     * return false even if the base class says true.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (direction < 0) {
            return super.canScrollHorizontally(direction) && !isPositionVisible(0, true);
        }
        return super.canScrollHorizontally(direction) && !isPositionVisible(wrapperAdapter.getItemCount() - 1, true);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return super.canScrollVertically(direction) && !isPositionVisible(0, true);
        }
        return super.canScrollVertically(direction) && !isPositionVisible(wrapperAdapter.getItemCount() - 1, true);
    }

    /**
     * The empty view counts as showing only while the container is among the headers and the view
     * is not GONE; INVISIBLE counts as showing.
     */
    public final boolean isEmptyShowing() {
        return containsHeader(container) && emptyView != null && emptyView.getVisibility() != View.GONE;
    }

    public final boolean isLoadingShowing() {
        return containsHeader(container) && loadingView != null && loadingView.getVisibility() != View.GONE;
    }

    public final boolean isStateShowing() {
        return containsHeader(container) && stateView != null && stateView.getVisibility() != View.GONE;
    }

    /**
     * Recomputes whether any state view shows and notifies divider listeners only when the result
     * differs from hasVisibleState.
     */
    public static void setDividerVisible(RecyclerViewWrapper wrapper) {
        boolean visible = wrapper.isStateShowing() || wrapper.isEmptyShowing() || wrapper.isLoadingShowing();
        if (wrapper.hasVisibleState ^ visible) {
            wrapper.hasVisibleState = visible;
            for (DividerVisibilityListener dividerListener : wrapper.dividerListeners) {
                dividerListener.onDividerVisibilityChanged(wrapper.hasVisibleState);
            }
        }
    }

    /**
     * Added once in the constructor; it turns raw scroll callbacks into edge calls for every
     * EdgeListener.
     */
    public final class ScrollDispatcher extends OnScrollListener {

        /**
         * Running sum of vertical scroll deltas; zero means the net vertical scroll has returned
         * to where it started.
         */
        public int totalScrollY = 0;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // After 50 ms, if the new state was SCROLL_STATE_DRAGGING and no net vertical scroll
            // has built up by then, every listener gets a start edge call with reached and active
            // both true.
            postDelayed(() -> {
                if (newState == 1 && totalScrollY == 0) {
                    for (EdgeListener edgeListener : edgeListeners) {
                        edgeListener.onStartEdge(RecyclerViewWrapper.this, 0, true, true);
                    }
                }
            }, 50L);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.Adapter wrapped = getDataAdapter();
            if (wrapped == null) {
                return;
            } else {
                // Nothing is tracked until an adapter is set, so totalScrollY only counts scrolls
                // made after setAdapter.
                totalScrollY += dy;
                int visFirstPosition = findFirstVisiblePosition(false);
                int visLastPosition = findLastVisiblePosition(false);
                int firstVisibleCompletelyPosition = findFirstVisiblePosition(true);
                int lastVisibleCompletelyPosition = findLastVisiblePosition(true);

                // Neither the first visible nor the first fully visible position is 0, so the list
                // is away from its start. Listeners with an active start edge get an inactive call
                // once the first visible position passes the header count in grid mode or 0
                // otherwise.
                if (visFirstPosition != 0 && firstVisibleCompletelyPosition != 0) {
                    // 刚好的处于中间并且非障碍状态
                    for (EdgeListener edgeListener : edgeListeners) {
                        if (edgeListener.gridMode) {
                            if (edgeListener.startEdgeActive && visFirstPosition > getHeaderCount()) {
                                edgeListener.onStartEdge(RecyclerViewWrapper.this, 0, false, false);
                            }
                        } else {
                            if (edgeListener.startEdgeActive && visFirstPosition > 0) {
                                edgeListener.onStartEdge(RecyclerViewWrapper.this, 0, false, false);
                            }
                        }
                        // The start position is refreshed on every frame away from the start, so a
                        // later return to position 0 differs from it and triggers a call.
                        edgeListener.startPosition = visFirstPosition;
                    }
                } else {
                    // At the start, a partly visible first item gives reached false and a fully
                    // visible one gives reached true. Example from scrolled away: item 0 partly
                    // visible gives (false, true), and once fully visible gives (true, true).
                    for (EdgeListener edgeListener : edgeListeners) {
                        if (edgeListener.gridMode) {
                            if (getHeaderCount() == visFirstPosition &&
                                    (edgeListener.startPosition != visFirstPosition
                                            || edgeListener.startReached == true)) {
                                edgeListener.onStartEdge(RecyclerViewWrapper.this, 0, false, true);
                            } else if (getHeaderCount() == firstVisibleCompletelyPosition && (edgeListener.startPosition != firstVisibleCompletelyPosition || edgeListener.startReached == false)) {
                                edgeListener.onStartEdge(RecyclerViewWrapper.this, 0, true, true);
                            }
                        } else {
                            if (visFirstPosition == 0 &&
                                    (edgeListener.startPosition != visFirstPosition
                                            || edgeListener.startReached == true)) {
                                edgeListener.onStartEdge(RecyclerViewWrapper.this, 0, false, true);
                            } else if (firstVisibleCompletelyPosition == 0 &&
                                    (edgeListener.startPosition != firstVisibleCompletelyPosition
                                            || edgeListener.startReached == false)) {
                                edgeListener.onStartEdge(RecyclerViewWrapper.this, 0, true, true);
                            }
                        }
                    }
                }

                // Mirrors the start logic for the last adapter position. In grid mode the end is
                // the last position before all footers, and the inactive call is made once the
                // last visible position falls before it.
                if (getTotalSize() - 1 != visLastPosition && getTotalSize() - 1 != lastVisibleCompletelyPosition) {
                    for (EdgeListener edgeListener : edgeListeners) {
                        if (edgeListener.gridMode) {
                            if (edgeListener.endEdgeActive && visLastPosition < getTotalSize() - getFooterCount() - 1) {
                                edgeListener.onEndEdge(RecyclerViewWrapper.this, wrapped.getItemCount() - 1, false, false);
                            }
                        } else {
                            if (edgeListener.endEdgeActive && visLastPosition < getTotalSize() - 1) {
                                edgeListener.onEndEdge(RecyclerViewWrapper.this, getTotalSize() - 1, false, false);
                            }
                        }
                        // The end position is refreshed on every frame away from the end, so
                        // reaching the end again triggers a call.
                        edgeListener.endPosition = visLastPosition;
                    }
                } else {
                    // At the end, a partly visible last item gives reached false and a fully
                    // visible one gives reached true; EdgeDispatcher fires end listeners on the
                    // reached false call.
                    for (EdgeListener edgeListener : edgeListeners) {
                        if (edgeListener.gridMode) {
                            if (getTotalSize() - getFooterCount() - 1 == visLastPosition &&
                                    (edgeListener.endPosition != visLastPosition
                                            || edgeListener.endReached == true)) {
                                edgeListener.onEndEdge(RecyclerViewWrapper.this, getTotalSize() - 1, false, true);
                            } else if (getTotalSize() - getFooterCount() - 1 == lastVisibleCompletelyPosition &&
                                    (edgeListener.endPosition != lastVisibleCompletelyPosition
                                            || edgeListener.endReached == false)) {
                                edgeListener.onEndEdge(RecyclerViewWrapper.this, wrapped.getItemCount() - 1, true, true);
                            }
                        } else {
                            if (getTotalSize() - 1 == visLastPosition &&
                                    (edgeListener.endPosition != visLastPosition
                                            || edgeListener.endReached == true)) {
                                edgeListener.onEndEdge(RecyclerViewWrapper.this, getTotalSize() - 1, false, true);
                            } else if (getTotalSize() - 1 == lastVisibleCompletelyPosition &&
                                    (edgeListener.endPosition != lastVisibleCompletelyPosition
                                            || edgeListener.endReached == false)) {
                                edgeListener.onEndEdge(RecyclerViewWrapper.this, getTotalSize() - 1, true, true);
                            }
                        }
                    }
                }

                // VERTICAL and HORIZONTAL are RecyclerView's constants; only forward movement
                // along the configured axis counts here.
                if ((orientation == VERTICAL && dy > 0) || (orientation == HORIZONTAL && dx > 0)) {
                    // scrolling forward close to the end
                    int stepTotal = getTotalSize();
                    // Near the end means within spanCount of the total item count. Example: 30
                    // items, span 1, last visible 29 gives |30 - 29| = 1, which fires; last
                    // visible 28 gives 2, which does not.
                    if (Math.abs(stepTotal - visLastPosition) <= getSpanCount()) {
                        for (EdgeListener edgeListener : edgeListeners) {
                            edgeListener.onScrollStateChanged2(RecyclerViewWrapper.this, visLastPosition - getHeaderCount());
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps another span size lookup, gives headers and footers the full span, and mirrors each
     * computed span index and group index into the base class caches found by reflection.
     */
    public final class CachedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        public final SparseIntArray spanIndexCache = new SparseIntArray();
        public final SparseIntArray spanGroupCache = new SparseIntArray();

        public final GridLayoutManager.SpanSizeLookup delegate;

        public SparseIntArray spanIndexCacheRef;
        public SparseIntArray spanGroupCacheRef;

        public CachedSpanSizeLookup(GridLayoutManager.SpanSizeLookup delegate) {
            this.delegate = delegate;
            setSpanIndexCacheEnabled(true);
            setSpanGroupIndexCacheEnabled(true);
            // Reads the base class's private cache fields by name. If that fails, both refs stay
            // null and the getters below store nothing and compute every value through the base
            // class.
            ReflectType reflectData = ReflectType.fromInstance(this);
            try {
                spanIndexCacheRef = (SparseIntArray) reflectData.get("mSpanIndexCache");
                spanGroupCacheRef = (SparseIntArray) reflectData.get("mSpanGroupIndexCache");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getSpanGroupIndex(int adapterPosition, int spanCount) {
            // A cached value of -1 means missing, so an index is computed through the base class
            // and then stored both here and in the base cache.
            int index = spanGroupCache.get(adapterPosition, -1);
            if (index == -1) {
                index = super.getSpanGroupIndex(adapterPosition, spanCount);
            }
            if (spanGroupCacheRef != null) {
                spanGroupCache.put(adapterPosition, index);
                spanGroupCacheRef.put(adapterPosition, index);
            }
            return index;
        }

        @Override
        public int getSpanIndex(int adapterPosition, int spanCount) {
            int index = spanIndexCache.get(adapterPosition, -1);
            if (index == -1) {
                index = super.getSpanIndex(adapterPosition, spanCount);
            }
            if (spanIndexCacheRef != null) {
                spanIndexCache.put(adapterPosition, index);
                spanIndexCacheRef.put(adapterPosition, index);
            }
            return index;
        }

        @Override
        public int getSpanSize(int position) {
            // Data positions take the span from the adapter's footer type when its value is
            // positive, then from the delegate, then 1. Every header or footer position returns
            // the wrapper's spanCount, so it fills a whole row. Example: spanCount 3, position 0
            // with one visible header returns 3.
            if (position >= getVisibleHeaderCount() && position < getVisibleHeaderCount() + (getDataAdapter() != null ? getDataAdapter().getItemCount() : 0)) {
                int footerSpanCount = 0;
                KeyValuePair footerType = null;
                if (null != wrapperAdapter && wrapperAdapter.innerAdapter instanceof BaseRecyclerAdapter) {
                    footerType = ((BaseRecyclerAdapter) wrapperAdapter.innerAdapter).getFooterType(position - getVisibleHeaderCount());
                }
                if (footerType != null && (Integer) footerType.value > 0) {
                    footerSpanCount = (Integer) footerType.value;
                } else if (delegate != null) {
                    // The delegate receives the adapter position, not the data position.
                    footerSpanCount = delegate.getSpanSize(position);
                } else {
                    footerSpanCount = 1;
                }
                return footerSpanCount;
            } else {
                return RecyclerViewWrapper.this.spanCount;
            }
        }

        /**
         * Both caches are cleared with the base class, so positions cached before a data change
         * are not reused.
         */
        @Override
        public void invalidateSpanGroupIndexCache() {
            super.invalidateSpanGroupIndexCache();
            spanGroupCache.clear();
        }

        @Override
        public void invalidateSpanIndexCache() {
            super.invalidateSpanIndexCache();
            spanIndexCache.clear();
        }
    }

    /**
     * Vertical linear manager that setOrientation adjusts afterwards; it stops scrolling while
     * scrollEnabled is false and tracks layout completion for runOnLayout.
     */
    public final class LinearManager extends LinearLayoutManager {

        public LinearManager(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public boolean canScrollHorizontally() {
            if (!scrollEnabled)
                return false;
            return super.canScrollHorizontally();
        }

        @Override
        public boolean canScrollVertically() {
            if (!scrollEnabled)
                return false;
            return super.canScrollVertically();
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            RecyclerView.SmoothScroller.ScrollVectorProvider provider = positionProvider;
            if (null != provider) {
                return provider.computeScrollVectorForPosition(targetPosition);
            }
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Cleared at the start of every layout pass, so runOnLayout only posts at once after
            // onLayoutCompleted has set the flag again.
            layoutFinished = false;
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            // The flag is set before pendingTasks is flushed, so tasks that call runOnLayout
            // during the flush see the layout as finished.
            layoutFinished = true;
            pendingTasks.flush();
        }

        @Override
        public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

        /**
         * Uses PositionSmoothScroller, so smooth scroll speed follows scrollFactor.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    public final class GridManager extends GridLayoutManager {

        public GridManager(Context context, int spanCount) {
            super(context, spanCount, GridLayoutManager.VERTICAL, false);
            // The default lookup is a caching wrapper around a caching wrapper with no delegate,
            // so data items get span 1 unless the adapter's footer type gives a larger value.
            CachedSpanSizeLookup cache = new CachedSpanSizeLookup(null);
            super.setSpanSizeLookup(new CachedSpanSizeLookup(cache));
        }

        @Override
        public boolean canScrollHorizontally() {
            if (!scrollEnabled)
                return false;
            return super.canScrollHorizontally();
        }

        @Override
        public boolean canScrollVertically() {
            if (!scrollEnabled)
                return false;
            return super.canScrollVertically();
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            RecyclerView.SmoothScroller.ScrollVectorProvider provider = positionProvider;
            if (null != provider) {
                return provider.computeScrollVectorForPosition(targetPosition);
            }
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            layoutFinished = false;
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            layoutFinished = true;
            pendingTasks.flush();
        }

        /**
         * Any lookup set later is wrapped, so headers and footers keep the full span whatever
         * lookup callers supply.
         */
        @Override
        public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
            super.setSpanSizeLookup(new CachedSpanSizeLookup(spanSizeLookup));
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Staggered manager that never moves items between spans, makes headers, footers and wide
     * items span all columns, and reassigns spans when scrolling stops at the start.
     */
    public final class StaggeredManager extends StaggeredGridLayoutManager {

        public StaggeredManager(int spanCount, int orientation) {
            super(spanCount, orientation);
            setGapStrategy(GAP_HANDLING_NONE);
        }

        /**
         * The full-span flag is set as each child is added. Children with no adapter position are
         * left as they are.
         */
        @Override
        public void addView(View child, int index) {
            super.addView(child, index);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            RecyclerView.LayoutParams lp = layoutParams == null ?
                    (RecyclerView.LayoutParams) generateDefaultLayoutParams() :
                    (RecyclerView.LayoutParams) layoutParams;
            if (lp instanceof LayoutParams) {
                int position = lp.getViewAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int headerCount = getVisibleHeaderCount();
                if (position < headerCount) {
                    ((LayoutParams) lp).setFullSpan(true);
                } else {
                    int footerCount = getVisibleFooterCount();
                    // Positions at or past the visible headers plus data count are footers.
                    if (position >= wrapperAdapter.getItemCount() - footerCount) {
                        ((LayoutParams) lp).setFullSpan(true);
                    } else if (!isDataEmpty()) {
                        RecyclerView.Adapter adapter = getDataAdapter();
                        if (adapter instanceof BaseRecyclerAdapter) {
                            KeyValuePair footerType = ((BaseRecyclerAdapter) adapter).getFooterType(position - headerCount);
                            // A data item whose footer type value is greater than 1 also spans
                            // every column.
                            if (footerType != null && (Integer) footerType.value > 1) {
                                ((LayoutParams) lp).setFullSpan(true);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void attachView(@NonNull View child, int index, RecyclerView.LayoutParams layoutParams) {
            super.attachView(child, index, layoutParams);
        }

        @Override
        public boolean canScrollHorizontally() {
            if (!scrollEnabled)
                return false;
            return super.canScrollHorizontally();
        }

        @Override
        public boolean canScrollVertically() {
            if (!scrollEnabled)
                return false;
            return super.canScrollVertically();
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            RecyclerView.SmoothScroller.ScrollVectorProvider provider = positionProvider;
            if (null != provider) {
                return provider.computeScrollVectorForPosition(targetPosition);
            }
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            layoutFinished = false;
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            layoutFinished = true;
            pendingTasks.flush();
        }

        /**
         * Once idle with no room left to scroll back, span assignments are invalidated so items
         * are placed again from the start.
         */
        @Override
        public void onScrollStateChanged(int state) {
            super.onScrollStateChanged(state);
            if (RecyclerView.SCROLL_STATE_IDLE == state) {
                boolean hasNoMoreScroll = ((VERTICAL == orientation && !RecyclerViewWrapper.this.canScrollVertically(-1))
                        || (HORIZONTAL == orientation && !RecyclerViewWrapper.this.canScrollHorizontally(-1)));
                if (hasNoMoreScroll) {
                    invalidateSpanAssignments();
                }
            }
        }

        /**
         * Reports GAP_HANDLING_NONE whatever setGapStrategy was given.
         */
        @Override
        public int getGapStrategy() {
            return GAP_HANDLING_NONE;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Smooth scroller whose time per pixel is the default times scrollFactor times 2; with
     * scrollFactor 1 it moves at half the default speed.
     */
    public class PositionSmoothScroller extends LinearSmoothScroller {

        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            float def = super.calculateSpeedPerPixel(displayMetrics);
            def *= scrollFactor;
            return def * 2;
        }
    }

    /**
     * Adapter given to the RecyclerView: visible headers, then the caller's items, then visible
     * footers. Header and footer items use their ExtraItem hash codes as view types.
     */
    public final class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public RecyclerView.Adapter innerAdapter;

        /**
         * innerAdapter is still null when the constructor runs, so a non-null adapter is always
         * registered. Its notifyDataSetChanged call runs the data observer at once, which sets the
         * initial empty state.
         */
        public WrapperAdapter(RecyclerView.Adapter adapter) {
            if (this.innerAdapter != adapter) {
                if (this.innerAdapter != null) {
                    this.innerAdapter.unregisterAdapterDataObserver(dataObserver);
                }
                this.innerAdapter = adapter;
                this.innerAdapter.registerAdapterDataObserver(dataObserver);
                this.innerAdapter.notifyDataSetChanged();
                // Stable ids are copied here, before setAdapter registers the RecyclerView's
                // observer; RecyclerView.Adapter rejects setHasStableIds once observers exist.
                setHasStableIds(this.innerAdapter.hasStableIds());
            }
        }

        /**
         * Forwards every change from the caller's adapter to this adapter, shifting positions by
         * the visible header count, and keeps the empty view in step with the data.
         */
        public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

            // Starts true, so the first non-empty report hides the empty view and the first empty
            // report shows nothing new.
            public boolean emptyReported = true;

            // Marks layout unfinished, tells every empty listener, toggles the empty view only
            // when the state flips, and then asks the layout manager to lay out again.
            public final void notifyEmptyChanged(boolean empty) {
                layoutFinished = false;
                for (EmptyStateListener emptyListener : emptyListeners) {
                    emptyListener.onEmptyChanged(empty);
                }
                if (emptyReported ^ empty) {
                    emptyReported = empty;
                    setEmptyVisible(empty);
                }
                layoutManager.requestLayout();
            }

            @Override
            public void onChanged() {
                super.onChanged();
                WrapperAdapter.this.notifyDataSetChanged();
                // The placeholder adapter still triggers a full refresh, but its zero items never
                // change the empty state.
                if (WrapperAdapter.this.innerAdapter == placeholderAdapter) return;
                if (emptyReported && !WrapperAdapter.this.isDataAdapterEmpty()) {
                    notifyEmptyChanged(false);
                } else if (!emptyReported && WrapperAdapter.this.isDataAdapterEmpty()) {
                    notifyEmptyChanged(true);
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                // Example: with 2 visible headers, a change at data position 3 is reported at
                // adapter position 5.
                WrapperAdapter.this.notifyItemRangeChanged(positionStart + countVisibleHeaders(), itemCount, payload);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                WrapperAdapter.this.notifyItemRangeChanged(positionStart + countVisibleHeaders(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                WrapperAdapter.this.notifyItemRangeInserted(positionStart + countVisibleHeaders(), itemCount);
                // An insert always reports non-empty; notifyEmptyChanged still calls the listeners
                // even when the state does not flip.
                notifyEmptyChanged(false);
            }

            // RecyclerView's move notification moves a single item, so only the start positions
            // are shifted and itemCount is not passed on.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                int headerCount = countVisibleHeaders();
                WrapperAdapter.this.notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                WrapperAdapter.this.notifyItemRangeRemoved(positionStart + countVisibleHeaders(), itemCount);
                // After a removal the empty state is read from the adapter, so removing the last
                // item shows the empty view.
                notifyEmptyChanged(isDataAdapterEmpty());
            }
        };

        public int countVisibleFooters() {
            int count = 0;
            for (ExtraItem next : footers) {
                if (next.visible)
                    count++;
            }
            return count;
        }

        public int countVisibleHeaders() {
            int count = 0;
            for (ExtraItem next : headers) {
                if (next.visible)
                    count++;
            }
            return count;
        }

        /**
         * A BaseRecyclerAdapter answers through its own isDataEmpty, so it may report empty while
         * getItemCount is above zero; other adapters are empty at zero items.
         */
        public boolean isDataAdapterEmpty() {
            return (innerAdapter instanceof BaseRecyclerAdapter) ?
                    (((BaseRecyclerAdapter) innerAdapter).isDataEmpty()) :
                    (innerAdapter.getItemCount() == 0);
        }

        /**
         * Hidden headers and footers take no position.
         */
        @Override
        public int getItemCount() {
            return this.countVisibleHeaders() + this.innerAdapter.getItemCount() +
                    this.countVisibleFooters();
        }

        /**
         * Header and footer positions fall back to the base class id.
         */
        @Override
        public long getItemId(int position) {
            int header = this.countVisibleHeaders();
            return (position >= header && position < header + this.innerAdapter.getItemCount())
                    ? this.innerAdapter.getItemId(position - header)
                    : super.getItemId(position);
        }

        /**
         * Header and footer types are their items' identity hash codes; onCreateViewHolder matches
         * these to build an ExtraViewHolder. A zero hash or a data position uses the caller's type
         * for position minus the visible header count.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 0;
            int header = this.countVisibleHeaders();
            if (position < header) {
                viewType = getVisibleHeader(position).hashCode();
            } else {
                int dataCount = this.innerAdapter.getItemCount();
                if (position >= header + dataCount) {
                    // The footer index is taken from the footers list directly, counting hidden
                    // footers as well.
                    viewType = footers.get(position - header - dataCount).hashCode();
                }
            }
            if (0 == viewType) {
                viewType = this.innerAdapter.getItemViewType(position - this.countVisibleHeaders());
            }
            return viewType;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.innerAdapter.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Header and footer holders are never bound; their views come ready made from their
         * ExtraItem.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int header = this.countVisibleHeaders();
            if (position >= header && position < header + this.innerAdapter.getItemCount()) {
                this.innerAdapter.onBindViewHolder(holder, position - header);
            }
        }

        /**
         * A view type matching a footer wins over a header match; any other type is created by the
         * caller's adapter.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ExtraItem head = null;
            for (ExtraItem header : headers) {
                if (viewType == header.hashCode()) {
                    head = header;
                    break;
                }
            }
            for (ExtraItem foot : footers) {
                if (viewType == foot.hashCode()) {
                    head = foot;
                    break;
                }
            }
            RecyclerView.ViewHolder viewHolder = null;
            if (null != head) {
                viewHolder = new ExtraViewHolder(head);
            }
            return null != viewHolder ? viewHolder : this.innerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            this.innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        /**
         * Each of these callbacks goes to the caller's adapter only for data holders, so it never
         * sees an ExtraViewHolder.
         */
        @Override
        public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
            if (holder instanceof ExtraViewHolder) {
                return super.onFailedToRecycleView(holder);
            }
            return this.innerAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (!(holder instanceof ExtraViewHolder))
                this.innerAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (!(holder instanceof ExtraViewHolder))
                this.innerAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            if (!(holder instanceof ExtraViewHolder))
                this.innerAdapter.onViewRecycled(holder);
        }

        @Override
        public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int header = this.countVisibleHeaders();
            if (position >= header && position < header + this.innerAdapter.getItemCount()) {
                this.innerAdapter.onBindViewHolder(holder, position - header, payloads);
            }
        }

        /**
         * Wraps an extra item's own view, so every holder for that item shares one view instance.
         */
        public class ExtraViewHolder extends RecyclerView.ViewHolder {

            public ExtraViewHolder(ExtraItem item) {
                super(item.view);
                ViewUtils.detachFromParent(item.view);
            }
        }

        /**
         * Used by the header and footer count getters.
         */
        final RecyclerViewWrapper getOwner() {
            return RecyclerViewWrapper.this;
        }
    }

    /**
     * One header or footer entry: its view, the tag used by the comparators and hide or show
     * logic, and whether it takes an adapter position.
     */
    public static class ExtraItem {

        public View view;
        public Object tag;

        public boolean visible = true;

        public ExtraItem(View view, Object tag) {
            this.view = view;
            this.tag = tag;
        }

        /**
         * Finds an entry by view identity and returns -1 when absent; hidden entries are found
         * too.
         */
        public static int indexOfView(List<ExtraItem> viewList, View view) {
            int index = -1;
            int size = viewList.size();
            for (int i = 0; i < size; i++) {
                if (viewList.get(i).view == view) {
                    index = i;
                    break;
                }
            }
            return index;
        }
    }

    /**
     * True for hidden headers as well; callers use it to test whether the container is in the
     * list.
     */
    public boolean containsHeader(@NonNull View child) {
        return ExtraItem.indexOfView(headers, child) >= 0;
    }

    /**
     * Counts visible headers before the list index, which gives that header's adapter position.
     * Example: [visible, hidden, visible] and index 2 gives 1.
     */
    private int getVisibleHeaderPosition(int index) {
        int position = 0;
        for (int i = 0; i < index; i++) {
            if (headers.get(i).visible)
                position++;
        }
        return position;
    }

    /**
     * Returns the nth visible header; the post-decrement counts down only on visible items.
     * Example: [A visible, B hidden, C visible] and position 1: A takes it to 0, B is skipped, C
     * matches.
     */
    private ExtraItem getVisibleHeader(int position) {
        for (ExtraItem item : headers) {
            if (item.visible && position-- == 0)
                return item;
        }
        return null;
    }

    /**
     * Sums measured sizes along the scroll axis of every header except the container, hidden ones
     * included; views not yet measured add 0.
     */
    private int getHeaderSize() {
        int headerSize = 0;
        for (ExtraItem header : headers) {
            if (header.view != container) {
                headerSize += getViewSize(header.view);
            }
        }
        return headerSize;
    }

    private int getFooterSize() {
        int footerSize = 0;
        for (ExtraItem footer : footers) {
            if (footer.view != container) {
                footerSize += getViewSize(footer.view);
            }
        }
        return footerSize;
    }

    /**
     * Measured height for vertical scrolling and measured width otherwise, so it reads 0 before
     * the first measure pass.
     */
    public final int getViewSize(View view) {
        return null == view ? 0 : (VERTICAL == orientation ? view.getMeasuredHeight() : view.getMeasuredWidth());
    }

    /**
     * Sizes the container along the scroll axis and then adds it to the headers if absent,
     * notifying an insert at its list index.
     */
    public static void addHeaderContainer(RecyclerViewWrapper wrapper) {
        ViewGroup.LayoutParams lp = wrapper.container.getLayoutParams();
        int recyclerSize = wrapper.getViewSize(wrapper);
        int headerSize = wrapper.getHeaderSize();
        // Matching the parent is the default when headers are sticky or wrapHeight is off;
        // otherwise the container wraps its content.
        int size = (wrapper.stickyHeaders || !wrapper.wrapHeight) ?
                ViewGroup.LayoutParams.MATCH_PARENT :
                ViewGroup.LayoutParams.WRAP_CONTENT;
        // The largest measured state view decides the size. Example: recycler height 1000 and
        // headers 300 leave 700: a 200 state view with fillRemaining gives 700, and an 800 one
        // gives 800.
        int fixSize = Math.max(wrapper.getViewSize(wrapper.emptyView), wrapper.getViewSize(wrapper.loadingView));
        fixSize = Math.max(fixSize, wrapper.getViewSize(wrapper.stateView));
        if (fixSize > 0) {
            if (recyclerSize - headerSize < fixSize) {
                size = fixSize;
            } else if (wrapper.fillRemaining) {
                size = recyclerSize - headerSize;
            }
        }
        if (VERTICAL == wrapper.orientation) {
            lp.height = size;
        } else {
            lp.width = size;
        }
        View headerView = wrapper.container;
        ComponentUtils.checkUiThread();
        if (!wrapper.containsHeader(headerView)) {
            // A tag is set only if missing, and the constructor already tags the container with 8.
            if (null == headerView.getTag()) {
                headerView.setTag(2);
            }
            if (null == headerView.getLayoutParams()) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
            }
            if (LAYOUT_TYPE_STAGGERED == wrapper.layoutType) {
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                    headerView.setLayoutParams(layoutParams);
                }
            }
            // A view with no background takes outer_background.
            if (null == headerView.getBackground()) {
                headerView.setBackground(wrapper.outerBackground);
            }
            wrapper.headers.add(new ExtraItem(headerView, headerView.getTag()));
            // Sorting after the add keeps the container after the other headers, so the insert is
            // reported at its sorted index.
            Collections.sort(wrapper.headers, wrapper.headerComparator);
            if (null != wrapper.wrapperAdapter)
                wrapper.wrapperAdapter.notifyItemInserted(ExtraItem.indexOfView(wrapper.headers, headerView));
        }
    }

    /**
     * Adds a footer once, reusing an existing entry check by identity, and reports the insert at
     * its sorted adapter position.
     */
    @UiThread
    public void addFooter(@NonNull View footerView) {
        ComponentUtils.checkUiThread();
        if (ExtraItem.indexOfView(footers, footerView) >= 0)
            return;
        // The check compares references, which matches an autoboxed 1 because small Integer values
        // are cached; any other tag is replaced by 3 so the footer comparator can tell them apart.
        if (Integer.valueOf(1) != footerView.getTag()) {
            footerView.setTag(3);
        }
        if (null == footerView.getLayoutParams()) {
            footerView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }
        if (LAYOUT_TYPE_STAGGERED == layoutType) {
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                footerView.setLayoutParams(layoutParams);
            }
        }
        if (null == footerView.getBackground()) {
            footerView.setBackground(outerBackground);
        }
        footers.add(new ExtraItem(footerView, footerView.getTag()));
        Collections.sort(footers, footerComparator);
        // Example: 2 visible headers, 10 data items and the new footer sorted to index 1 give
        // adapter position 13.
        if (null != wrapperAdapter) {
            int headerCount = getVisibleHeaderCount();
            // The insert position uses the visible headers plus data size plus the sorted footer
            // index.
            wrapperAdapter.notifyItemInserted(headerCount + getDataSize() + ExtraItem.indexOfView(footers, footerView));
        }
    }

    /**
     * Unknown views only log a warning.
     */
    @UiThread
    public void removeFooter(@NonNull View footerView) {
        ComponentUtils.checkUiThread();
        int index = ExtraItem.indexOfView(footers, footerView);
        if (index >= 0) {
            footers.remove(index);
            if (null != wrapperAdapter) {
                int headerCount = getVisibleHeaderCount();
                // The index was read before removal, so it still names the removed footer's old
                // adapter position.
                int footerPos = headerCount + getDataSize() + index;
                wrapperAdapter.notifyItemRemoved(footerPos);
            }
        } else {
            LOG.log(LoggerLevel.WARN, "view can't find in footers");
        }
    }

    /**
     * Cancels a pending scrollToHeaderTask first, so it cannot run against a container that is no
     * longer a header.
     */
    public final void removeHeaderContainer() {
        removeCallbacks(scrollToHeaderTask);
        ComponentUtils.checkUiThread();
        int index = ExtraItem.indexOfView(headers, container);
        if (index >= 0) {
            // The visible position is computed before removal, while the container is still in the
            // list.
            int position = getVisibleHeaderPosition(index);
            headers.remove(index);
            if (null != wrapperAdapter)
                wrapperAdapter.notifyItemRemoved(position);
        } else {
            LOG.log(LoggerLevel.WARN, "view can't find in headers");
        }
    }

    /**
     * Setting the same caller adapter again does nothing. Otherwise the old observer is
     * unregistered and a fresh WrapperAdapter is built, so the empty-state tracking starts over.
     */
    @Override
    @UiThread
    public void setAdapter(RecyclerView.Adapter adapter) {
        ComponentUtils.checkUiThread();
        if (null != wrapperAdapter && adapter == wrapperAdapter.innerAdapter)
            return;
        if (null != wrapperAdapter)
            wrapperAdapter.innerAdapter.unregisterAdapterDataObserver(wrapperAdapter.dataObserver);
        this.wrapperAdapter = new WrapperAdapter(null != adapter ? adapter : placeholderAdapter);
        super.setAdapter(wrapperAdapter);
    }

    /**
     * ViewUpdateTask with code 5, shared so it can be removed with removeCallbacks before being
     * posted again.
     */
    public final Runnable scrollToHeaderTask = new ViewUpdateTask(this, 5);

    /**
     * If this view or the headers have not been measured yet (either size is 0), the task is
     * posted to run later; otherwise it runs at once.
     */
    public final void flushPendingLayout() {
        removeCallbacks(scrollToHeaderTask);
        if (getViewSize(this) * getHeaderSize() == 0) {
            post(scrollToHeaderTask);
        } else {
            scrollToHeaderTask.run();
        }
    }

    /**
     * Queue of actions waiting for a finished layout; the managers flush it in onLayoutCompleted.
     */
    public final MessageHandler pendingTasks = new MessageHandler(null, false);

    /**
     * Each action is queued as a post of itself, so it runs in a later message and not inside the
     * flush.
     */
    public void runOnLayout(Runnable action) {
        pendingTasks.tasks.add(() -> post(action));
        // When layout has already finished, the queue is flushed on the next animation frame;
        // otherwise the next onLayoutCompleted flushes it.
        if (layoutFinished) {
            layoutManager.postOnAnimation(new TaskRunnable(pendingTasks));
        }
    }

    /**
     * Cleared when a layout pass starts and when the empty state is reported, set when a pass
     * completes.
     */
    public boolean layoutFinished = false;

    /**
     * Counts every header, hidden ones included; getVisibleHeaderCount counts only those with
     * adapter positions.
     */
    public int getHeaderCount() {
        return wrapperAdapter.getOwner().headers.size();
    }

    public int getFooterCount() {
        return wrapperAdapter.getOwner().footers.size();
    }

    public int getVisibleFooterCount() {
        return wrapperAdapter.countVisibleFooters();
    }

    public int getVisibleHeaderCount() {
        return wrapperAdapter.countVisibleHeaders();
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getLayoutOrientation() {
        return orientation;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getHorizontalColor() {
        return horizontalColor;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getVerticalColor() {
        return verticalColor;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    /**
     * Staggered layouts round up data size over spanCount, e.g. 10 items over 3 spans gives 4.
     * Linear layouts return the data size.
     */
    public int getDataSpanGroups() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return (int) Math.ceil(getDataSize() * 1.0F / getSpanCount());
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            int dataSize = getDataSize();
            int header = getVisibleHeaderCount();
            // Uses the group index of the last data item, treating each visible header as its own
            // group. Example: 2 headers, 10 single-span items, span 3: the last group index is 5,
            // so 5 + 1 - 2 = 4.
            int spanOffset = spanSizeLookup.getSpanGroupIndex(header + dataSize - 1, getSpanCount());
            int headerSpanOffset = getVisibleHeaderCount();
            return spanOffset + 1 - headerSpanOffset;
        }
        return getDataSize();
    }

    /**
     * Hides every header except those tagged with the integer 8. A header that becomes hidden is
     * reported removed at its visible position, computed from the headers before it, so changing
     * its own flag first does not shift it.
     */
    public final void hideHeaders() {
        for (ExtraItem header : headers) {
            // The identity check matches the container's autoboxed tag because small Integer
            // values are cached.
            if (header.tag instanceof Integer && Integer.valueOf(8) == header.tag)
                continue;
            ComponentUtils.checkUiThread();
            int index = ExtraItem.indexOfView(headers, header.view);
            if (index >= 0) {
                ExtraItem extra = headers.get(index);
                // A header being hidden is reported as removed at its position among the visible
                // headers; an already hidden one is only reported as changed.
                if (extra.visible) {
                    extra.visible = false;
                    if (null != wrapperAdapter)
                        wrapperAdapter.notifyItemRemoved(getVisibleHeaderPosition(index));
                } else {
                    if (null != wrapperAdapter)
                        wrapperAdapter.notifyItemChanged(index);
                }
            } else {
                LOG.log(LoggerLevel.WARN, "view can't find in headers");
            }
        }
    }

    /**
     * Reverses hideHeaders for the same headers; a header made visible is reported inserted at its
     * list index, and one already visible as changed.
     */
    public final void showHeaders() {
        for (ExtraItem header : headers) {
            if (header.tag instanceof Integer && Integer.valueOf(8) == header.tag)
                continue;
            ComponentUtils.checkUiThread();
            int index = ExtraItem.indexOfView(headers, header.view);
            if (index >= 0) {
                ExtraItem extra = headers.get(index);
                if (!extra.visible) {
                    extra.visible = true;
                    if (null != wrapperAdapter)
                        wrapperAdapter.notifyItemInserted(index);
                } else {
                    if (null != wrapperAdapter)
                        wrapperAdapter.notifyItemChanged(index);
                }
            } else {
                LOG.log(LoggerLevel.WARN, "view can't find in headers");
            }
        }
    }

    /**
     * Layout types 0, 1 and 2 select linear, grid and staggered managers; linear and grid declare
     * a fixed size, staggered does not.
     */
    public final void updateLayoutManager() {
        if (LAYOUT_TYPE_LINEAR == layoutType) {
            layoutManager = new LinearManager(getContext());
            ((LinearManager) layoutManager).setOrientation(orientation);
            setHasFixedSize(true);
        } else if (LAYOUT_TYPE_GRID == layoutType) {
            layoutManager = new GridManager(getContext(), spanCount);
            ((GridManager) layoutManager).setOrientation(orientation);
            setHasFixedSize(true);
        } else if (LAYOUT_TYPE_STAGGERED == layoutType) {
            layoutManager = new StaggeredManager(spanCount, orientation);
            setHasFixedSize(false);
        }
        // The container's size along the cross axis matches the parent and along the scroll axis
        // wraps its content.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(0, 0);
        } else {
            layoutParams = getLayoutParams();
        }
        if (LinearLayoutManager.HORIZONTAL == orientation) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        container.setLayoutParams(layoutParams);
        setLayoutManager(layoutManager);
    }

    /**
     * These values match the layout_type attribute; the field default 0 means linear.
     */
    private static final int LAYOUT_TYPE_LINEAR = 0;
    private static final int LAYOUT_TYPE_GRID = 1;
    private static final int LAYOUT_TYPE_STAGGERED = 2;

    /**
     * Only the velocity along the scroll axis is scaled; e.g. a factor of 0.5 halves vertical
     * fling speed in a vertical list.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (HORIZONTAL == orientation) {
            velocityX = (int) (velocityX * scrollFactor);
        } else {
            velocityY = (int) (velocityY * scrollFactor);
        }
        return super.fling(velocityX, velocityY);
    }

    /**
     * A touch dispatch exception is logged and the event is reported as unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            LOG.log(LoggerLevel.ERROR, e);
        }
        return false;
    }

    public static class ContainerLayout extends FrameLayout {

        public ContainerLayout(@NonNull Context context) {
            super(context);
        }
    }

    public RecyclerView.ItemDecoration horizontalDecoration;
    public RecyclerView.ItemDecoration verticalDecoration;

    /**
     * Returns this for chaining. A horizontal spacing of 0 is accepted, while a vertical spacing
     * must be positive to take effect.
     */
    public RecyclerViewWrapper setDividerSpacing(@Px int horizontalSpacing, @Px int verticalSpacing) {
        if (horizontalSpacing >= 0 && horizontalDecoration instanceof DividerDecoration) {
            ((DividerDecoration) horizontalDecoration).spacing = horizontalSpacing;
            invalidateItemDecorations();
        }
        if (verticalSpacing > 0 && verticalDecoration instanceof DividerDecoration) {
            ((DividerDecoration) verticalDecoration).spacing = verticalSpacing;
            invalidateItemDecorations();
        }
        return this;
    }

    /**
     * The view's padding is copied into both divider decorations unless this view's tag is a
     * DividerDecoration.
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (horizontalDecoration instanceof DividerDecoration && !(getTag() instanceof DividerDecoration)) {
            ((DividerDecoration) horizontalDecoration).padding.set(left, top, right, bottom);
        }
        if (verticalDecoration instanceof DividerDecoration && !(getTag() instanceof DividerDecoration)) {
            ((DividerDecoration) verticalDecoration).padding.set(left, top, right, bottom);
        }
    }

    public boolean boundDivider = false;
    public boolean firstDivider = false;
    public boolean lastDivider = false;
    public boolean itemAnimEnabled = false;

    public int horizontalSpacing;
    public int horizontalColor;

    public int verticalSpacing;
    public int verticalColor;

    public Drawable horizontalDivider;
    public Drawable verticalDivider;
    public Drawable outerBackground;

    /**
     * Passing false removes the item animator entirely, so changes apply without animation.
     */
    public RecyclerViewWrapper setItemAnimEnabled(boolean enable) {
        itemAnimEnabled = enable;
        if (enable) {
            setItemAnimator(new DefaultItemAnimator());
        } else {
            setItemAnimator(null);
        }
        return this;
    }

    /**
     * Only the horizontal decoration is rebuilt, from the current horizontalSpacing and
     * horizontalColor; the vertical one stays as it is.
     */
    public final void refreshItemDecoration() {
        removeItemDecoration(horizontalDecoration);
        horizontalDecoration = new DividerDecoration(getContext(), 0, horizontalSpacing, horizontalColor);
        addItemDecoration(horizontalDecoration);
    }
}
