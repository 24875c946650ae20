/*
 * Hides tvMake while the user drags the seek bar and restores it on release. Progress changes need
 * no action here.
 */
package com.prilanor.android.module.videostream;

import android.view.View;
import android.widget.SeekBar;

import com.prilanor.android.module.videostream.databinding.ItemTemplateVideoBinding;

import org.jetbrains.annotations.Nullable;

public final class TemplateSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ItemTemplateVideoBinding binding;
    public final TemplateVideoHolder holder;

    public TemplateSeekBarListener(ItemTemplateVideoBinding binding, TemplateVideoHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(@Nullable SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(@Nullable SeekBar seekBar) {
        binding.tvMake.setVisibility(View.GONE);
    }

    @Override
    public void onStopTrackingTouch(@Nullable SeekBar seekBar) {
        // The entity is read at release time, so a pure video keeps tvMake hidden even after a
        // drag.
        binding.tvMake.setVisibility(holder.getCurrentEntity().getPureVideo() ? View.GONE : View.VISIBLE);
    }
}
