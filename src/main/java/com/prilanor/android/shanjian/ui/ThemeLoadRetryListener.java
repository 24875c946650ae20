/*
 * Retry handler for the theme category page: it hides the state view, relaunches the loadData
 * coroutine in the fragment's scope, and attaches an exception handler to the job's completion.
 */
package com.prilanor.android.shanjian.ui;

import android.view.View;

import com.prilanor.android.common.coroutine.ComponentCoroutines;

public final class ThemeLoadRetryListener implements View.OnClickListener {
    public final ThemeCategoryFragmentBase fragment;

    public ThemeLoadRetryListener(ThemeCategoryFragmentBase themeCategoryFragmentBase) {
        this.fragment = themeCategoryFragmentBase;
    }

    @Override
    public final void onClick(View view) {
        ThemeCategoryFragmentBase.getBinding(fragment).stateView.setVisibility(View.GONE);
        // 重新加载数据
        ComponentCoroutines.launch(fragment, null, null, new ThemeCategoryFragmentBase$loadData$1(fragment, null), 3)
                .invokeOnCompletion(new ThemeCategoryFragmentBase$loadData$$inlined$invokeOnException$1(fragment));
    }
}
