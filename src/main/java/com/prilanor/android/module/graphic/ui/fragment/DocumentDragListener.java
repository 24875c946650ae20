/*
 * Reloads the document list whenever a pull-to-refresh fires, passing true to loadData whatever
 * view or drag mode is reported.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;

import refresh.RefreshListener;

public final class DocumentDragListener<V extends View> implements RefreshListener<V> {
    public DocumentDragListener(DocumentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh(V view, Mode mode) {
        this.fragment.loadData(true);
    }

    public final DocumentFragment fragment;
}
