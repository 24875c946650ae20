/*
 * A single shared click listener whose onClick does nothing.
 */
package com.prilanor.android.shanjian.ui;

import android.view.View;

public final class TextAnimationClickListener implements View.OnClickListener {
    public static final TextAnimationClickListener INSTANCE = new TextAnimationClickListener();

    @Override
    public final void onClick(View view) {
        // 点击无操作
    }
}
