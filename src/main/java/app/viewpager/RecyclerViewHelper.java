/*
 * Main-thread helpers for a RecyclerView hosted inside a ViewPager2: one finds the nearest
 * ViewPager2 ancestor, the other hands out one RecycledViewPool per ViewPager2, stored as a view
 * tag.
 */
package app.viewpager;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.MainThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilanor.android.pager.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @usage Recyclerview<b>帮助类</b>
 */
public final class RecyclerViewHelper {
    /**
     * 查找当RecyclerView嵌套在ViewPager里面，需要找到ViewPager返回
     */
    @MainThread
    @Nullable
    public static final ViewPager2 findViewPager(@NotNull RecyclerView recyclerView) {
        View parent = recyclerView.getParent() instanceof View ? (View) recyclerView.getParent() : null;
        // Climbs parent by parent and stops at the first ViewPager2, or gives null once a parent
        // isn't a View, as at the view root.
        while (parent != null) {
            if (parent instanceof ViewPager2) {
                break;
            } else {
                ViewParent grand = parent.getParent();
                parent = grand instanceof View ? (View) grand : null;
            }
        }
        return parent instanceof ViewPager2 ? (ViewPager2) parent: null;
    }

    /**
     * 获取ViewPager2所有页面共享的RecycledViewPool，不存在时创建并保存在tag中
     */
    @MainThread
    @NotNull
    public static final RecyclerView.RecycledViewPool getSharedRecycledViewPool(@NotNull ViewPager2 viewPager) {
        int item_recycled_view_pool = R.id.tag_vp2_shared_recycled_view_pool;
        RecyclerView.RecycledViewPool pool = viewPager.getTag(item_recycled_view_pool) instanceof RecyclerView.RecycledViewPool ?
                (RecyclerView.RecycledViewPool) viewPager.getTag(item_recycled_view_pool) : null;
        // Created on first call and stored under the tag id, so later calls return the same pool;
        // a tag holding any other type is overwritten.
        if (pool == null) {
            pool = new RecyclerView.RecycledViewPool();
            viewPager.setTag(item_recycled_view_pool, pool);
        }
        return pool;
    }
}
