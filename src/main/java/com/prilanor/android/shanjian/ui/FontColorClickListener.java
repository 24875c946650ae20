/*
 * One click handler reused by the three tabs of the font color panel; kind picks which label and
 * container pair goes to FontColorFragment.selectTab, with 0 for text and 1 for stroke.
 */
package com.prilanor.android.shanjian.ui;

import android.view.View;

import com.prilanor.android.common.common.databinding.FragFontColorBinding;

public final class FontColorClickListener implements View.OnClickListener {
    public final int kind;
    public final FontColorFragment fragment;
    public final FragFontColorBinding binding;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                fragment.selectTab(binding.tvText, binding.clText);
                return;
            case 1:
                fragment.selectTab(binding.tvStroke, binding.clStroke);
                return;
            // Every other kind, including negatives, selects the fill tab.
            default:
                fragment.selectTab(binding.tvFill, binding.clFill);
                return;
        }
    }

    public FontColorClickListener(FontColorFragment fontColorFragment, FragFontColorBinding fragFontColorBinding, int i) {
        this.kind = i;
        this.fragment = fontColorFragment;
        this.binding = fragFontColorBinding;
    }
}
