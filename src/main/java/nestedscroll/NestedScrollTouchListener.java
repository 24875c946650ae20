/*
 * Item touch listener that only observes. onInterceptTouchEvent always returns false, so the
 * RecyclerView handles every event as usual, and parent interception is steered through the
 * state's requestIntercept. All per-gesture data lives in the public state object, which each down
 * event resets.
 */
package nestedscroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

/**
 * 嵌套在 ViewPager2 中的 RecyclerView 滑动冲突处理 - 触摸事件拦截实现。
 * <p>
 * 按下时查找父级 ViewPager2 并记录其方向；移动超过 touchSlop 后，
 * 根据 RecyclerView 能否沿拖动方向滚动以及移动斜率，决定 requestIntercept 的取值。
 * 决策完成后，直到下一次按下前不再处理。
 */
public final class NestedScrollTouchListener implements RecyclerView.OnItemTouchListener {

    // ==================== 构造函数 ====================

    public NestedScrollTouchListener() {
    }

    // ==================== 公共方法 ====================

    @Override
    public boolean onInterceptTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {
        NestedScrollState s = state;
        // Once a gesture is decided, only a new ACTION_DOWN is processed. Up, cancel and pointer
        // actions match no case and change nothing.
        if (!s.decided || e.getAction() == MotionEvent.ACTION_DOWN) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 重置状态，缓存 VP2 方向和 touch slop
                    s.decided = false;
                    // 查找父级 ViewPager2（如果有）
                    ViewPager2 vp2 = null;
                    View parent = rv.getParent() instanceof View ? (View) rv.getParent() : null;
                    // Walks up the ancestors until it finds the nearest ViewPager2 or reaches a
                    // parent that is not a View.
                    while (parent != null) {
                        if (parent instanceof ViewPager2) {
                            vp2 = (ViewPager2) parent;
                            break;
                        }
                        parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
                    }
                    if (vp2 != null) {
                        s.orientation = vp2.getOrientation();
                        // The touch slop is fetched once and cached in the state; later downs
                        // reuse it while it stays positive.
                        if (s.touchSlop <= 0) s.touchSlop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                        // With no usable slop, the gesture is decided at once, without any
                        // requestIntercept call.
                        if (s.touchSlop <= 0) {
                            s.decided = true;
                            break;
                        }
                        // The start point is kept in toPixels units so that the move deltas below
                        // use the same integer scale.
                        s.startX = s.toPixels(e.getX());
                        s.startY = s.toPixels(e.getY());
                        // 记录按下位置，先以 true 调用 requestIntercept，
                        // 移动超过阈值后再根据方向和斜率重新决定。
                        s.requestIntercept(rv, true);
                        // Returning false leaves the down with the RecyclerView; only the state
                        // and the intercept request change.
                        return false;
                    }
                    // 没有父级 ViewPager2，后续事件不再处理
                    s.decided = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // 当前移动距离，只计算 ViewPager2 方向上的位移量
                    int currentX = s.toPixels(e.getX());
                    int currentY = s.toPixels(e.getY());
                    int dx = currentX - s.startX;
                    int dy = currentY - s.startY;
                    // Only movement along the pager axis counts toward the slop. For example, with
                    // a horizontal pager, slop 8, dx 30 and dy 5, horizontalConsume 30 exceeds 8,
                    // while a purely vertical drag never triggers a decision.
                    int horizontalConsume = s.orientation == ViewPager2.ORIENTATION_HORIZONTAL
                            ? Math.abs(dx) : 0;
                    int verticalConsume = s.orientation == ViewPager2.ORIENTATION_HORIZONTAL ? 0
                            : Math.abs(dy);
                    // 未超过 touchSlop 前不做决策，等待满足阈值的移动
                    if (horizontalConsume <= s.touchSlop && verticalConsume <= s.touchSlop) {
                        // 还在阈值内，不做决策
                        break;
                    }
                    // 建立“是否还拦截”的意图，仅在 touchSlop 之上才允许分流
                    boolean shouldIntercept;
                    if (s.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                        // vp.orientation 为水平
                        boolean canNestedScroll = rv.canScrollVertically(-1) || rv.canScrollVertically(1);
                        // Slope test: with dx 30 and dy 20, 40 > 30 gives true; with dx 30 and dy
                        // 10, 20 > 30 gives false.
                        shouldIntercept = canNestedScroll
                                // RecyclerView 可垂直滚动时按斜率判断，偏垂直为 true
                                ? Math.abs(dy) * 2 > Math.abs(dx)
                                // 否则取决于 RecyclerView 能否沿拖动方向水平滚动
                                : rv.canScrollHorizontally(-MathKt.getSign(dx));
                    } else {
                        // vp.orientation 为垂直
                        boolean canNestedScroll = rv.canScrollHorizontally(-1) || rv.canScrollHorizontally(1);
                        // RecyclerView 可水平滚动时按斜率判断，偏水平为 true；否则取决于能否沿拖动方向垂直滚动
                        shouldIntercept = canNestedScroll
                                ? Math.abs(dx) * 2 > Math.abs(dy)
                                : rv.canScrollVertically(-MathKt.getSign(dy));
                    }
                    // 根据 shouldIntercept 更新拦截开关并锁定决策，保证所有事件走同一条路径
                    s.requestIntercept(rv, shouldIntercept);
                    // The decision holds for the rest of the gesture and is cleared only by the
                    // next ACTION_DOWN.
                    s.decided = true;
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {
        // 不需要处理
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        // 不需要处理
    }

    // ==================== 内部状态 ====================

    @NotNull
    public final NestedScrollState state = new NestedScrollState();
}
