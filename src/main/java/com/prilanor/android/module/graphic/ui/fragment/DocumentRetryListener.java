/*
 * Reloads the document list when a retry view calls back. It passes false to loadData, where the
 * refresh and click listeners for the same fragment pass true.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import android.view.View;

import refresh.ViewCallback;

public final class DocumentRetryListener<T extends View> implements ViewCallback<T> {
    public DocumentRetryListener(DocumentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCallback(T view) {
        this.fragment.loadData(false);
    }

    public final DocumentFragment fragment;
}
