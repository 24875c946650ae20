/*
 * Handles a click that reloads the document list. It first shows the loading indicator on the
 * wrapped recycler view, then reloads with the same true flag that pull-to-refresh uses.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import android.view.View;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;

public final class DocumentRefreshClickListener implements android.view.View.OnClickListener {
    public DocumentRefreshClickListener(com.prilanor.android.view.recycler.DragRefreshRecyclerView recyclerView, DocumentFragment documentFragment) {
        
        this.recyclerView = recyclerView;
        this.fragment = documentFragment;
    }
    @Override
    public final void onClick(View view) {
        ((com.prilanor.android.view.recycler.RecyclerViewWrapper) recyclerView.getOriginView()).setLoadVisible(true);
        this.fragment.loadData(true);
    }
    
    /**
     * The origin view of this recycler view must be a RecyclerViewWrapper, because onClick casts
     * it to that type without checking.
     */
    public final DragRefreshRecyclerView recyclerView;
    
    public final DocumentFragment fragment;
}
