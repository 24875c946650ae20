/*
 * Installs or removes a NestedScrollTouchListener on a RecyclerView. A view tag records which
 * listener is attached, so there is at most one per view. All work is static, and the constructor
 * does nothing.
 */
package nestedscroll;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.pager.R;

import org.jetbrains.annotations.NotNull;

/**
 * ViewPager2 嵌套滑动辅助 - 管理 TouchListener 安装/卸载。
 * <p>
 * @see NestedScrollTouchListener 拦截触摸事件解决嵌套冲突
 */
public final class NestedScrollHelper {

    // ==================== 构造函数 ====================

    public NestedScrollHelper() {
    }

    // ==================== 公共方法 ====================

    /**
     * 附加/分离触摸拦截器。
     *
     * @param attach true 附加，false 分离
     */
    public static void attachTouchInterceptor(@NotNull RecyclerView recyclerView, boolean attach) {
        // The tag makes the calls idempotent: attaching twice adds only one listener, and
        // detaching when none is tagged does nothing.
        Object tag = recyclerView.getTag(R.id.tag_vp2_nested_scrollable);
        NestedScrollTouchListener old = tag instanceof NestedScrollTouchListener
                ? (NestedScrollTouchListener) tag
                : null;
        if (attach && old == null) {
            NestedScrollTouchListener listener = new NestedScrollTouchListener();
            recyclerView.setTag(R.id.tag_vp2_nested_scrollable, listener);
            recyclerView.addOnItemTouchListener(listener);
        } else if (!attach && old != null) {
            // Clearing the tag first means a later attach creates a fresh listener instead of
            // reusing this one.
            recyclerView.setTag(R.id.tag_vp2_nested_scrollable, null);
            recyclerView.removeOnItemTouchListener(old);
        }
    }
}
