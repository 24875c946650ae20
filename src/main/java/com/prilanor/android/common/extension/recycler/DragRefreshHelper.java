/*
 * Wraps a RecyclerView in a drag-to-refresh container and binds a list adapter to it.
 * bindDragRefresh first walks up the view tree for an existing DragRefreshLayout. If none is
 * found, it takes the RecyclerView out of its ViewGroup parent, builds a new container around it
 * through createDragRefreshLayout, and puts the container back in the same slot with the same
 * layout params. createDragRefreshLayout needs a RecyclerView with no parent, so the removal has
 * to come first.
 */
package com.prilanor.android.common.extension.recycler;

import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.prilanor.android.view.recycler.list.RecyclerListAdapter;
import com.prilanor.android.view.recycler.paging.DragRefreshLayout;

import org.jetbrains.annotations.NotNull;

public final class DragRefreshHelper {
    /**
     * Accepts only a RecyclerView with no parent, since an Android view can sit in just one
     * parent; the container gets a null second argument and the RecyclerView itself.
     */
    public static final DragRefreshLayout createDragRefreshLayout(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent == null) {
            return new LocalDragRefreshLayout(recyclerView.getContext(), null, recyclerView);
        }
        throw new IllegalArgumentException("RecyclerView的父级不为空，无法添加到DragToRefreshBase。".toString());
    }

    @NotNull
    public static final DragToRefreshBase<?> bindDragRefresh(@NotNull RecyclerView recyclerView, @NotNull RecyclerListAdapter<?, ?> recyclerListAdapter) {
        ViewParent parent = recyclerView.getParent();
        // A null parent leaves nothing to swap out, so this path rejects it instead of building a
        // detached container.
        if (parent == null) {
            throw new IllegalArgumentException("RecyclerView的父级为空，无法进行父级替换，请改为调用`RecyclerView.withDragRefresh(ListAdapter<*, *>)`创建刷新容器。".toString());
        } else if (parent instanceof ViewGroup) {
            // Look for an existing refresh container among the ancestors
            ViewParent ancestor = recyclerView.getParent();
            // Starts at the direct parent and stops on the first DragRefreshLayout; e.g.
            // RecyclerView in a FrameLayout in a DragRefreshLayout stops at the second step and
            // reuses that layout, while reaching null means none exists.
            while (true) {
                if (ancestor != null) {
                    if (ancestor instanceof DragRefreshLayout) {
                        break;
                    }
                    ancestor = ancestor.getParent();
                } else {
                    ancestor = null;
                    break;
                }
            }
            DragRefreshLayout dragRefreshLayout = (DragRefreshLayout) ancestor;
            if (dragRefreshLayout == null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                // Index and layout params are read before removal so the container takes the exact
                // slot; e.g. if the RecyclerView was child 2, the container becomes child 2.
                int indexOfChild = viewGroup.indexOfChild(recyclerView);
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                // Attached parents use removeView, which requests layout and invalidates; detached
                // ones use removeViewInLayout, which skips that.
                if (viewGroup.isAttachedToWindow()) {
                    viewGroup.removeView(recyclerView);
                } else {
                    viewGroup.removeViewInLayout(recyclerView);
                }
                // Safe to call only here, after removal, because createDragRefreshLayout throws
                // while the RecyclerView still has a parent.
                DragRefreshLayout createDragRefreshLayout = createDragRefreshLayout(recyclerView);
                viewGroup.addView(createDragRefreshLayout, indexOfChild, layoutParams);
                dragRefreshLayout = createDragRefreshLayout;
            }
            // A container found among the ancestors also gets the given adapter set on it.
            dragRefreshLayout.setAdapter(recyclerListAdapter);
            return dragRefreshLayout;
        } else {
            throw new IllegalArgumentException("RecyclerView的父级需要是ViewGroup。".toString());
        }
    }
}
