/*
 * OnShownListener shared through one instance; it answers isLoadingView by delegating to
 * isViewVisible on the default header loading view class.
 */
package com.prilanor.android.common.extension.recycler;

import android.view.View;

import listener.OnShownListener;

public final class PagingLoadingChecker implements OnShownListener {
    public static final PagingLoadingChecker instance = new PagingLoadingChecker();

    @Override
    public final boolean isLoadingView(View view) {
        return DefaultPagingConcatScope$Companion$defaultHeaderLoadingView$1.isViewVisible(view);
    }
}
