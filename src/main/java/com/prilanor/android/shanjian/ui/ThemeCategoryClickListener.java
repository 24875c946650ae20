/*
 * A single shared click listener whose onClick takes no action.
 */
package com.prilanor.android.shanjian.ui;

import android.view.View;

public final class ThemeCategoryClickListener implements View.OnClickListener {
    public static final ThemeCategoryClickListener INSTANCE = new ThemeCategoryClickListener();

    @Override
    public final void onClick(View view) {
        // 点击无操作
    }
}
