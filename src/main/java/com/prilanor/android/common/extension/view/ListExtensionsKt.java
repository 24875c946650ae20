/*
 * Helpers for list screens. One appends a CheckHelper input filter to an EditText. Two $default
 * entry points fill in omitted arguments from a bitmask and then reset or fill a
 * DragRefreshRecyclerView. setListData$default pushes a page into the data adapter when it is a
 * ComponentAdapter and decides from the cursor string whether more pages remain. It then ends the
 * refresh and loading states and can update the empty view.
 */
package com.prilanor.android.common.extension.view;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import java.util.List;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

import app.base2.ComponentAdapter;

@SuppressLint({"ClickableViewAccessibility"})
public final class ListExtensionsKt {
    public static final void appendInputFilter(@NotNull EditText editText, @NotNull String str) {
        // The new filter is built from str and always goes last, after every existing filter.
        CheckHelper checkHelper = new CheckHelper(str);
        InputFilter[] filters = editText.getFilters();
        // One slot larger than the current filters; e.g. two filters give an array of three, where
        // index 2 gets checkHelper because getOrNull returns null past the end.
        int length = (filters != null ? filters.length : 0) + 1;
        InputFilter[] newFilters = new InputFilter[length];
        for (int i = 0; i < length; i++) {
            InputFilter[] currentFilters = editText.getFilters();
            InputFilter filter = null;
            if (currentFilters != null) {
                filter = ArraysKt.getOrNull(currentFilters, i);
            }
            if (filter == null) {
                filter = checkHelper;
            }
            newFilters[i] = filter;
        }
        editText.setFilters(newFilters);
    }

    // Bit 0 of mask means showState was omitted, which defaults it to true.
    public static void resetListState$default(DragRefreshRecyclerView dragRefreshRecyclerView, boolean showState, int mask) {
        if ((mask & 1) != 0) {
            showState = true;
        }
        // Refresh and loading states always end first; the state view is shown only when the
        // wrapped list has no data and showState is true.
        dragRefreshRecyclerView.finishRefresh();
        dragRefreshRecyclerView.resetLoadingState();
        if (((RecyclerViewWrapper) dragRefreshRecyclerView.getOriginView()).isDataEmpty() && showState) {
            ((RecyclerViewWrapper) dragRefreshRecyclerView.getOriginView()).setStateVisible(true);
        }
    }

    // Bit 1 of mask defaults str to null and bit 3 defaults updateEmptyView to true; refresh and
    // list have no default.
    public static void setListData$default(DragRefreshRecyclerView dragRefreshRecyclerView, boolean refresh, String str, List list, boolean updateEmptyView, int mask) {
        if ((mask & 2) != 0) {
            str = null;
        }
        boolean hasMore = true;
        if ((mask & 8) != 0) {
            updateEmptyView = true;
        }
        RecyclerView.Adapter dataAdapter = ((RecyclerViewWrapper) dragRefreshRecyclerView.getOriginView()).getDataAdapter();
        ComponentAdapter componentAdapter = null;
        if (dataAdapter instanceof ComponentAdapter) {
            componentAdapter = (ComponentAdapter) dataAdapter;
        }
        // With any other adapter type nothing happens at all, not even the refresh and loading
        // resets.
        if (componentAdapter != null) {
            // A refresh replaces all items; a later page is appended and item decorations are
            // invalidated so they are laid out again across the new rows.
            if (refresh) {
                componentAdapter.replaceItems(list);
            } else {
                componentAdapter.appendItems(list);
                ((RecyclerViewWrapper) dragRefreshRecyclerView.getOriginView()).invalidateItemDecorations();
            }
            // A null or empty str means no next page: load-more is turned off and the view is told
            // it is fully loaded. A non-empty str re-enables load-more on a refresh and leaves it
            // as it was on an append.
            if (str == null || str.length() == 0) {
                hasMore = false;
            }
            if (!hasMore) {
                dragRefreshRecyclerView.setLoadMoreEnable(false);
                dragRefreshRecyclerView.onLoadFully();
            } else if (refresh) {
                dragRefreshRecyclerView.setLoadMoreEnable(true);
            }
            // The result size is set to the page size no matter how many items the list held.
            dragRefreshRecyclerView.setResultSize(dragRefreshRecyclerView.getPageSize());
            dragRefreshRecyclerView.finishRefresh();
            dragRefreshRecyclerView.resetLoadingState();
            // The empty view follows the adapter's emptiness after the update.
            if (updateEmptyView) {
                ((RecyclerViewWrapper) dragRefreshRecyclerView.getOriginView()).setEmptyVisible(componentAdapter.isEmpty());
            }
        }
    }
}
