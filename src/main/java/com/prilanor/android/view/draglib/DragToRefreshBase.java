/*
 * Wraps a content view in a LinearLayout scroll container laid out as start indicator, content and
 * end indicator, and turns drags past the content's scroll limits into pull-to-refresh gestures.
 * At rest the container is scrolled by the start indicator's size, so only the content shows.
 * dispatchTouchEvent records the down, previous and current points, canTrigger picks a direction,
 * and dragTo shifts the container by the drag scaled by bounceFactor while reporting progress to
 * the indicators' LayoutGroup and the drag listeners. Animated moves run on the shared Scroller,
 * whose frames ScrollContainer.computeScroll applies; when such a move ends in PreRefresh with a
 * listener set, the refresh listener is called. The state field is shared by all these paths, and
 * in fakeMode the container stays parked while only its recorded offsets change.
 */
package com.prilanor.android.view.draglib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.view.common.GlobalLayoutWatcher;
import com.prilanor.android.view.common.PositionInfo;
import com.prilanor.android.view.common.PositionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import refresh.RefreshBase;
import refresh.RefreshTask;
import refresh.ProgressListener;
import refresh.StateListener;
import refresh.RefreshListener;
import refresh.IndicatorBase;
import refresh.LayoutGroup;
import refresh.CircleProgressLayout;

/**
 * T is the content view type; the concrete subclass fixes it so that viewClass can be read from
 * the first type argument.
 */
@SuppressWarnings("ALL")
public abstract class DragToRefreshBase<T extends View> extends RefreshBase<T> {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Drawn in onDraw over the strip uncovered while the content is offset; null means nothing is
     * painted.
     */
    public Drawable dragBackground;
    /**
     * Obtained through DataKits.getParamTypeAt on the runtime class; onViewAdded uses it to
     * recognise a child that should become the content.
     */
    public final Class<T> viewClass;
    //拖动状态
    public Mode mode2 = Mode.Never;
    //状态监听器
    public List<StateListener<T>> preListeners = new ArrayList<>();
    //刷新监听器
    public RefreshListener<T> refreshListener;
    //自定义拖动事件监听器
    public List<ProgressListener<T>> dragListeners = new ArrayList<>();
    //当前拖动状态
    public State state = State.Reset;
    //底层容器接管拖动
    public ScrollContainer container;
    //头部视图
    public IndicatorBase startView;
    public IndicatorBase endView;
    //分发拖动事件
    public LayoutGroup dragHelper;
    //是否可拖动
    public boolean allowDrag = true;
    //当前拖动到的距离
    public int dragDistance;
    //点击屏幕的点
    public final PointF downPoint = new PointF();
    //拖动开始的点
    public final PointF dragStartPoint = new PointF();
    //上一次的点
    public final PointF prevPoint = new PointF();
    //滚动点
    public final PointF currentPoint = new PointF();
    // 滑动辅助工具
    public Scroller scroller;
    //最小滑动距离
    public float touchSlop;
    //严格模式
    public boolean strictMode;
    /**
     * Holds the listener strongly, because the GlobalLayoutWatcher only gets a WeakReference to it
     * and could otherwise lose it to garbage collection.
     */
    private PositionListener layoutPositionListener;

    /**
     * Defaults to Mode.Start and lets createOriginView build the content view.
     */
    public DragToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.Start, null);
    }

    /**
     * A non-null view becomes the content as given; otherwise createOriginView supplies it, and
     * that may be null, in which case setupContainer and attachViews return early.
     */
    public DragToRefreshBase(Context context, AttributeSet attrs, Mode mode, @Nullable T view) {
        super(context, attrs, mode);
        PositionListener listener = new PositionListener() {
            @Override
            public void onPositionChanged(PositionInfo positionInfo) {
                originView.requestLayout();
            }
        };
        layoutPositionListener = listener;
        // An unchecked cast of the resolved type argument; it is later used with isInstance.
        viewClass = (Class<T>) DataKits.getParamTypeAt(getClass(), 0);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        container = new ScrollContainer(context);
        if (null != view) {
            originView = view;
        } else {
            originView = createOriginView(context, attrs);
            if (null != originView) {
                originView.setId(View.NO_ID);
            }
        }

        //0.布局监听
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer.isAlive()) {
            // The watcher receives this view and the listener only through weak references, so
            // registering it does not keep the view alive.
            observer.addOnGlobalLayoutListener(new GlobalLayoutWatcher(new WeakReference<>(this), new WeakReference<PositionListener>(listener), observer));
            requestLayout();
        }

        //1.获取用户定制属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragToRefreshBase);
        // The XML drag_mode overrides the constructor's mode; unknown integers map to Both through
        // Mode.getMode.
        int intMode2 = typedArray.getInt(R.styleable.DragToRefreshBase_drag_mode, mode.value);
        setMode(Mode.getMode(intMode2));
        setFakeMode(typedArray.getBoolean(R.styleable.DragToRefreshBase_drag_fakeMode, false));
        //背景色
        int dragBackgroundDrawable = R.styleable.DragToRefreshBase_drag_background;
        Drawable drawable = null;
        // The background attribute may be a drawable reference or a plain color. A resource id is
        // tried first and the color second. Any exception falls back to reading a color, so a bad
        // value leaves dragBackground null instead of failing construction.
        try {
            int resId = typedArray.getResourceId(dragBackgroundDrawable, 0);
            if (resId != 0) {
                drawable = context.getResources().getDrawable(resId);
            } else {
                int color = typedArray.getColor(dragBackgroundDrawable, 0);
                // A color of 0 (fully transparent) yields no drawable at all.
                if (color != 0) drawable = new ColorDrawable(color);
            }
        } catch (Exception ignored) {
            try {
                int color = typedArray.getColor(dragBackgroundDrawable, 0);
                if (color != 0) drawable = new ColorDrawable(color);
            } catch (Exception ignored2) {
            }
        }
        dragBackground = drawable;
        typedArray.recycle();
        // Order matters: setupContainer creates dragHelper and the indicators that attachViews
        // adds to the container.
        setupContainer();
        attachViews();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // In Disable mode no gesture is tracked, but the offset and helper handling below still
        // runs.
        if (Mode.Disable != getMode()) {
            currentPoint.set(ev.getX(), ev.getY());
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downPoint.set(ev.getX(), ev.getY());
                    prevPoint.set(currentPoint);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    //当前坐标
                    float direction = this.getPointerCoord(currentPoint);
                    //开始拖动坐标
                    float startCoord = this.getPointerCoord(dragStartPoint);
                    // A coordinate of exactly 0 is treated as unset, both here and for
                    // dragStartPoint below.
                    if (0 == getPointerCoord(prevPoint)) {
                        prevPoint.set(currentPoint);
                    }
                    float prevCoord = getPointerCoord(prevPoint);
                    // Picks a direction only from a resting state. Start is tried first, and the
                    // two cannot both pass, since canTrigger needs movement of opposite signs.
                    if ((State.Idle == state || State.Reset == state) && allowDrag && Mode.Disable != getMode()) {
                        if (0 == startCoord) {
                            dragStartPoint.set(currentPoint);
                        }
                        //[初始化拖动模式]
                        if (canTrigger(Mode.Start)) {
                            mode2 = Mode.Start;
                        } else if (canTrigger(Mode.End)) {
                            mode2 = Mode.End;
                        } else {
                            mode2 = Mode.Never;
                        }
                        if (mode2 != Mode.Never) {
                            state = State.Dragging;
                        } else {
                            // No direction qualified, so the start point is cleared and the next
                            // move event tries again.
                            dragStartPoint.set(0, 0);
                        }
                    } else if (State.Dragging == state
                            && (Mode.Start == mode2 && 0 < direction - startCoord || Mode.End == mode2 && 0 > direction - startCoord)) {
                        // A continuing move cancels a cancelTask posted by an earlier
                        // ACTION_CANCEL.
                        removeCallbacks(cancelTask);
                        //1.开始拖动
                        if (Mode.Start == mode2 && 0 > direction - prevCoord) {
                            dragTo(direction - startCoord, mode2, true);
                        } else if (Mode.End == mode2 && 0 < direction - prevCoord) {
                            dragTo(direction - startCoord, mode2, true);
                        } else {
                            dragTo(direction - startCoord, mode2, false);
                        }
                    } else if (State.Dragging == state) { //2.恢复空闲状态
                        dragTo(0, mode2, true);
                        dragStartPoint.set(0, 0);
                        state = State.Idle;
                        scrollContent(startView.getViewSize(), false);
                    }
                    prevPoint.set(currentPoint);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    // A cancel waits 200 ms before running cancelTask, so a following move in the
                    // same drag can still remove it.
                    postDelayed(cancelTask, 200);
                    break;
                case MotionEvent.ACTION_UP:
                    cancelTask.run();
                    break;
            }
        }
        // While the content is offset, the gesture's end is passed on as a cancel. This keeps the
        // content view from treating the finished drag as a click, and the event is always
        // consumed. The helper's interceptTouch runs the group's normal dispatch (as in
        // SuperFrameLayout), so the children get the touch.
        if (isContentOffset() && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
            layoutHelper.interceptTouch(ev);
            return true;
        }
        // Otherwise the event is consumed whenever the content is offset, or when the helper's
        // interceptTouch reports it handled.
        if (isContentOffset() || layoutHelper.interceptTouch(ev)) {
            return true;
        }
        return false;
    }

    @Override
    public Mode getDirectory() {
        // Returns mode2, the direction chosen for the current gesture, not the configured mode.
        return mode2;
    }

    @Override
    public final State getState() {
        return state;
    }

    @Override
    public boolean isRefreshable() {
        // Never counts as not refreshable here, even though Mode.contains treats Never as
        // containing every direction.
        return Mode.Disable != getMode() && Mode.Never != getMode();
    }

    public IndicatorBase createIndicator(Mode mode) {
        if (mode == Mode.Start || mode == Mode.End) {
            // Only Start and End get an indicator; any other mode returns null.
            return new CircleProgressLayout(getContext(), mode, getDefaultOrientation(), this);
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Bounds run from the origin to the negated scroll, so the drawable is zero-sized whenever
        // the container's scroll is zero or positive.
        if (null != dragBackground && isContentOffset()) {
            if (getDefaultOrientation() == Orientation.HORIZONTAL) {
                dragBackground.setBounds(0, 0, Math.max(0, -container.getScrollX()), getMeasuredHeight());
            } else {
                dragBackground.setBounds(0, 0, getMeasuredWidth(), Math.max(0, -container.getScrollY()));
            }
            dragBackground.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Mirrors dispatchTouchEvent: while offset, every event is intercepted, and the gesture's
        // end is still passed to the helper.
        if (isContentOffset() && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            layoutHelper.dispatchTouch(ev);
            return true;
        }
        if (isContentOffset() || layoutHelper.dispatchTouch(ev)) {
            return true;
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Space inside the padding; the content gets exactly this length and the container gets
        // the helper's size on top of it.
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (getDefaultOrientation() == Orientation.VERTICAL) {
            // For example, a height of 1000 and a helper size of 200 give a 1200 px container
            // holding a 1000 px content view.
            container.getLayoutParams().height = dragHelper.getViewSize() + height;
            originView.getLayoutParams().height = height;
        } else {
            container.getLayoutParams().width = dragHelper.getViewSize() + width;
            originView.getLayoutParams().width = width;
        }
        // On a size change the trigger distance is set to the start indicator's size, and the
        // container snaps back to its rest offset.
        if (changed) {
            setMinTriggerDis(startView.getViewSize());
            container.scrollToRefreshPosition();
            container.requestLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onViewAdded(View child) {
        super.onViewAdded(child);
        // attachViews adds the container through addView, which calls back here; returning early
        // stops that from recursing.
        if (ScrollContainer.class.isInstance(child)) {
            return;
        }
        child.setTag(true);
        if (child == originView || viewClass.isInstance(child)) {
            originView = (T) child;
            // Tears down the old arrangement: the container is emptied and detached, and the
            // indicators are dropped from the helper list so attachViews does not add them twice.
            container.removeAllViews();
            removeView(container);
            if (null != dragHelper) {
                dragHelper.layouts.remove(startView);
                dragHelper.layouts.remove(endView);
            }
            setupContainer();
            attachViews();
        }
        // When the child became the content, attachViews has already given it the container as
        // parent, so the parent check below skips re-adding it.
        removeView(child);
        if (child.getParent() == null) {
            ((ViewGroup) originView).addView(child);
        }
    }

    @CallSuper
    @Override
    public final void onViewRemoved(View child) {
        super.onViewRemoved(child);
        child.getTag();
    }

    /**
     * Runs on ACTION_UP immediately and on ACTION_CANCEL after 200 ms; dispatchTouchEvent removes
     * the delayed copy while a drag continues.
     */
    public final Runnable cancelTask = new RefreshTask(this, 1);

    /**
     * Animates from the container's current drag offset to (dx, dy) over resetDuration. When it is
     * already there no scroll starts, but invalidate still triggers computeScroll, which can fire
     * a pending refresh.
     */
    private void startScrollContainer(int dx, int dy) {
        int surplusX = dx - container.getDragX();
        int surplusY = dy - container.getDragY();
        if (surplusX != 0 || surplusY != 0) {
            scroller.startScroll(container.getDragX(), container.getDragY(), surplusX, surplusY, resetDuration);
        }
        container.invalidate();
    }

    public final float getPointerCoord(PointF pointF) {
        return Orientation.HORIZONTAL == getDefaultOrientation() ? pointF.x : pointF.y;
    }

    public void setupContainer() {
        // Nothing is set up until a content view exists.
        if (null == originView) {
            return;
        }
        originView.setOverScrollMode(OVER_SCROLL_NEVER);
        container.setOrientation(Orientation.VERTICAL == getDefaultOrientation() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (null == dragHelper) {
            dragHelper = new LayoutGroup();
        }
        // Indicators are created only when both are null, so a rebuild from onViewAdded reuses the
        // existing ones.
        if (null == startView && null == endView) {
            startView = createIndicator(Mode.Start);
            endView = createIndicator(Mode.End);
        }
    }

    public final void attachViews() {
        if (null == originView) {
            return;
        }
        // A view can have only one parent, so the content is detached from wherever it is before
        // the container takes it.
        if (originView.getParent() != null) {
            ((ViewGroup) originView.getParent()).removeView(originView);
        }
        dragHelper.layouts.add(startView);
        dragHelper.layouts.add(endView);
        // The LinearLayout order start indicator, content, end indicator is what makes a scroll of
        // startView's size the rest position.
        container.addView(startView, Orientation.VERTICAL == getDefaultOrientation() ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        container.addView(originView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.addView(endView, Orientation.VERTICAL == getDefaultOrientation() ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        addView(container);

        // A clickable content view consumes the down events it receives.
        originView.setClickable(true);
    }

    /**
     * 滚动容器到某一位置
     */
    public void scrollContent(float endPosition, boolean animation) {
        // The position is an absolute container offset on the drag axis; the other axis is always
        // set to 0.
        if (Orientation.VERTICAL == getDefaultOrientation()) {
            if (animation) {
                startScrollContainer(0, (int) endPosition);
            } else {
                container.setDragOffset(0, (int) endPosition);
            }
        } else {
            if (animation) {
                startScrollContainer((int) endPosition, 0);
            } else {
                container.setDragOffset((int) endPosition, 0);
            }
        }
    }

    /**
     * Posted by startRefreshing after delayDuration.
     */
    public final Runnable refreshingTask = new RefreshTask(this, 2);

    public Runnable refreshTask;

    public final void setAllowDrag(boolean allowDrag) {
        this.allowDrag = allowDrag;
    }

    /**
     * The scrolling parent of the indicators and the content. It keeps offsetX and offsetY as the
     * logical drag offset, and the fields below cache the last Scroller frame read in
     * computeScroll.
     */
    public final class ScrollContainer extends LinearLayout {

        public ScrollContainer(Context context) {
            super(context, null);
        }

        public int offsetX;

        public int offsetY;

        public int currX;

        public int currY;

        public int finalX;

        public int finalY;

        public int startX;

        public int startY;

        /**
         * In fakeMode the real scroll stays parked at the refresh position, so the recorded offset
         * is reported instead.
         */
        public int getDragX() {
            return fakeMode ? offsetX : getScrollX();
        }

        public int getDragY() {
            return fakeMode ? offsetY : getScrollY();
        }

        /**
         * Any direct scrollTo also updates the recorded offsets, keeping getDragX and getDragY
         * consistent outside fakeMode.
         */
        @Override
        public void scrollTo(int x, int y) {
            super.scrollTo(x, y);
            offsetX = x;
            offsetY = y;
        }

        public void setDragOffset(int dx, int dy) {
            this.offsetX = dx;
            this.offsetY = dy;
            // In fakeMode only the offsets change, and the view stays at the rest position.
            if (fakeMode) {
                scrollToRefreshPosition();
            } else {
                super.scrollTo(dx, dy);
            }
        }

        @Override
        public void computeScroll() {
            // Scroller frames are applied only while the user is not dragging.
            if (scroller.computeScrollOffset() && State.Dragging != state) {
                startX = scroller.getStartX();
                startY = scroller.getStartY();
                finalX = scroller.getFinalX();
                finalY = scroller.getFinalY();
                currX = scroller.getCurrX();
                currY = scroller.getCurrY();
                boolean isHorizontal = Orientation.HORIZONTAL == getDefaultOrientation();
                // Progress is measured from the rest offset. With a start indicator of 100 px,
                // currY 30 and a minTriggerDistance of 100, distance is 70 and the helper gets
                // 0.7.
                float distance = isHorizontal ? Math.abs(startView.getViewSize() - currX) : Math.abs(startView.getViewSize() - currY);
                Mode refreshDirection;
                if (isHorizontal) {
                    // A scroll toward a larger offset counts as Start; for example, a reset from 0
                    // to 100 reports Start.
                    refreshDirection = finalX - startX > 0 ? Mode.Start : Mode.End;
                } else {
                    refreshDirection = finalY - startY > 0 ? Mode.Start : Mode.End;
                }
                dragHelper.onProgress(distance / minTriggerDistance, refreshDirection);
                for (ProgressListener<T> listener : dragListeners) {
                    listener.onProgress(originView, distance, refreshDirection, State.Refreshing);
                }
                setDragOffset(currX, currY);
                invalidate();
            } else if (State.PreRefresh == state && null != refreshListener) { /* 滚动结束，触发刷新 */
                state = State.Refreshing;
                for (StateListener<T> concatListener : preListeners) {
                    concatListener.onStateChanged(originView, State.Refreshing);
                }
                refreshListener.onRefresh(originView, mode2);
                state = State.Refreshed;
                for (StateListener<T> concatListener : preListeners) {
                    concatListener.onStateChanged(originView, State.Refreshed);
                }
            } else if (State.Reset == state) { /* 回弹结束*/
                offsetY = 0;
                offsetX = 0;
            }
            super.computeScroll();
        }

        public void scrollToRefreshPosition() {
            if (Orientation.VERTICAL == getDefaultOrientation()) {
                // Scrolls past the start indicator by exactly its size, hiding it.
                super.scrollTo(0, startView.getViewSize());
            } else {
                super.scrollTo(startView.getViewSize(), 0);
            }
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // By Java precedence this reads as (changed and the measured height differs from a
            // positive requested height) or (the measured width differs from a positive requested
            // width). A relayout is then posted so the sizes set in the outer onLayout take
            // effect.
            if (changed
                    && getMeasuredHeight() > 0 && getLayoutParams().height > 0 && getMeasuredHeight() != getLayoutParams().height
                    || (getMeasuredWidth() > 0 && getLayoutParams().width > 0 && getMeasuredWidth() != getLayoutParams().width)) {
                post(this::requestLayout);
            }
        }
    }

    public final boolean isContentOffset() {
        if (Orientation.VERTICAL == getDefaultOrientation()) {
            // In fakeMode the scroll never moves, so any state other than Idle or Reset counts as
            // offset.
            if (fakeMode) {
                return !(State.Idle == state || State.Reset == state);
            }
            // Offset means any drag offset other than the rest value, which is the start
            // indicator's size.
            return container.getDragY() != startView.getViewSize();
        } else {
            if (fakeMode) {
                return !(State.Idle == state || State.Reset == state);
            }
            return container.getDragX() != startView.getViewSize();
        }
    }

    public boolean canTrigger(final Mode triggerMode) {
        // Once a gesture is dropped, no direction can trigger until the state is changed by
        // another path.
        if (State.Drop == state) return false;
        boolean isTouchOffset = Math.abs(currentPoint.y - downPoint.y) > touchSlop;
        boolean isTouchOffsetX = Math.abs(currentPoint.x - downPoint.x) > touchSlop;

        // Disable allows no direction, Both and Never allow both, and Start or End allow only
        // itself.
        boolean judge = getMode().contains(triggerMode);
        boolean isChildScroll;
        if (Mode.Start == triggerMode) {
            boolean childScrollVer = Orientation.VERTICAL == getDefaultOrientation() && originView.canScrollVertically(-1);
            boolean childScrollHor = Orientation.HORIZONTAL == getDefaultOrientation() && originView.canScrollHorizontally(-1);
            isChildScroll = childScrollVer || childScrollHor;
        } else {
            boolean childScrollVer = Orientation.VERTICAL == getDefaultOrientation() && originView.canScrollVertically(1);
            boolean childScrollHor = Orientation.HORIZONTAL == getDefaultOrientation() && originView.canScrollHorizontally(1);
            isChildScroll = childScrollVer || childScrollHor;
        }
        // If the content can still scroll toward the pull, the move belongs to the content.
        if (isChildScroll) { /*子View自行滚动，放弃拦截移动事件*/
            return false;
        } else if (strictMode && Orientation.VERTICAL == getDefaultOrientation() && isTouchOffsetX || strictMode && Orientation.HORIZONTAL == getDefaultOrientation() && isTouchOffset) { /*垂直于拖动方向移动时丢弃事件序列，等待下一次事件序列*/
            state = State.Drop;
            return false;
        }
        if (Mode.Start == triggerMode) {
            // Uses the total travel from the down point, not from the previous point. With a slop
            // of 8, a down y of 100 and a current y of 110, 10 > 8, so Start is reached.
            boolean reach = (Orientation.VERTICAL == getDefaultOrientation()
                    && touchSlop < currentPoint.y - downPoint.y)
                    || (Orientation.HORIZONTAL == getDefaultOrientation()
                    && touchSlop < currentPoint.x - downPoint.x); //达到下拉刷新的最小的滑动距离
            return judge && reach;
        } else {
            boolean reach = (Orientation.VERTICAL == getDefaultOrientation()
                    && -touchSlop > currentPoint.y - downPoint.y)
                    || (Orientation.HORIZONTAL == getDefaultOrientation()
                    && -touchSlop > currentPoint.x - downPoint.x); //达到上拉刷新的最小的滑动距离
            return judge && reach;
        }
    }

    @CallSuper
    public void dragTo(float dis, Mode direction, boolean drageadable) {
        mode2 = direction;
        // The finger travel is damped by bounceFactor; for example, 120 px with a factor of 2
        // gives a dragDistance of 60.
        dragDistance = (int) (Math.abs(dis) / bounceFactor);
        logger.d(direction + ": " + dragDistance + "; isReverse: " + drageadable);
        // Jumps without animation and aborts any running Scroller animation first.
        animateToState(State.Dragging, false);

        // A ratio relative to minTriggerDistance, where 1 or more means the trigger distance was
        // reached; for example, 60 / 100 gives 0.6.
        dragHelper.onProgress(1f * dragDistance / minTriggerDistance, mode2);
        for (ProgressListener<T> listener : dragListeners) {
            listener.onProgress(originView, dragDistance, direction, State.Dragging);
        }
        // Listeners hear Dragging only when the state was something else before this call.
        if (State.Dragging != state) {
            for (StateListener<T> concatListener : preListeners) {
                concatListener.onStateChanged(originView, State.Dragging);
            }
        }
        state = State.Dragging;
    }

    public final void animateToState(State targetState, boolean smoothly) {
        scroller.abortAnimation();
        if (targetState == State.Dragging) {
            if (mode2 == Mode.Start) {
                // For Start the offset is the rest value minus the drag distance: with a 100 px
                // indicator and a drag of 40, the container scrolls to 60 and reveals 40 px. For
                // End it moves past the rest value to 140.
                scrollContent(-(dragDistance - startView.getViewSize()), smoothly);
            } else {
                scrollContent(dragDistance + startView.getViewSize(), smoothly);
            }
        } else if (targetState == State.Refreshing) {
            if (mode2 == Mode.Start) {
                // Start refreshes at offset 0 with the whole start indicator shown; End scrolls to
                // the helper's reported size.
                scrollContent(0, smoothly);
            } else {
                scrollContent(dragHelper.getViewSize(), smoothly);
            }
        } else if (targetState == State.Reset) {
            scrollContent(startView.getViewSize(), smoothly);
        }
        // Idle, Drop and other states only trigger a redraw.
        invalidate();
    }

    @CallSuper
    public void finishRefresh() {
        // Only active states are finished; Idle, Reset and Drop are left alone.
        if (State.PreRefresh == state || state == State.Refreshing
                || state == State.Dragging || state == State.Refreshed) {
            if (state == State.Refreshing) {
                // A running refresh is closed after 400 ms through a RefreshTask with flag 0;
                // other active states reset immediately.
                this.postDelayed(new RefreshTask(this, 0), 400);
            } else {
                resetState(mode2);
            }
        }
    }

    @CallSuper
    public void startRefreshing(Mode mode) {
        logger.d("onRefreshing: " + mode);
        mode2 = mode;
        dragHelper.onStart(mode);
        // The indicator is told to start even when not refreshable, but the container only moves
        // when the mode allows refreshing.
        if (isRefreshable()) {
            animateToState(State.Refreshing, true);
        }
        if (State.PreRefresh != state) { // 防止多次回调
            for (StateListener<T> preListener : preListeners) {
                preListener.onStateChanged(originView, State.PreRefresh);
            }
        }
        // The actual refresh callback waits both for refreshingTask and for computeScroll to see
        // the animation end in this state.
        state = State.PreRefresh;
        postDelayed(refreshingTask, delayDuration);
    }

    @CallSuper
    public void resetState(Mode mode) {
        if (State.Reset != state) {
            logger.d("reset: " + mode);
            // The animation and the Reset notification are skipped when already in Reset, so
            // repeated calls stay quiet.
            animateToState(State.Reset, true);
        }
        dragHelper.onRelease(mode2);
        if (State.Reset != state) {
            for (StateListener<T> concatListener : preListeners) {
                concatListener.onStateChanged(originView, State.Reset);
            }
        }
        for (ProgressListener<T> listener : dragListeners) {
            if (Orientation.VERTICAL == getDefaultOrientation()) {
                // Listeners get the container's offset as read right after the animation starts,
                // and that value is also stored in dragDistance.
                listener.onProgress(originView, dragDistance = container.getDragY(), mode2, State.Reset);
            } else {
                listener.onProgress(originView, dragDistance = container.getDragX(), mode2, State.Reset);
            }
        }
        state = State.Reset;
    }

    @Override
    public void setOnRefreshListener(RefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setDragBackground(Drawable drawable) {
        dragBackground = drawable;
        invalidate();
    }

    public void setStrictMode(boolean isStrict) {
        this.strictMode = isStrict;
        if (isStrict) {
            // Strict mode triples the system touch slop; turning it off restores the default.
            touchSlop = 3 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
        } else {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
    }

    public void setClickCompat(boolean isCompatible) {
        // Doubles the system slop only when true. False leaves the current slop, including a
        // strict-mode value, unchanged, and the later of this and setStrictMode wins.
        if (isCompatible) {
            touchSlop = 2 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
    }
}
