/*
 * Updates the material preview controls when the pager selects a page: the page counter, whether
 * the volume control is shown, and the volume button's mute state.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.prilanor.android.data.DefaultInterface;
import com.prilanor.android.module.graphic.databinding.ActMaterialPreviewBinding;
import com.prilanor.android.module.graphic.model.Material;

public final class MaterialPageChangeListener extends DefaultInterface.OnPageChangeListener {

    public final ActMaterialPreviewBinding binding;
    public final MaterialPreviewActivity activity;

    public MaterialPageChangeListener(ActMaterialPreviewBinding binding, MaterialPreviewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the first of 5 items shows "1/5".
        binding.tvPageIndex.setText((position + 1) + "/" + activity.getAdapter().items.size());
        // The type and mute checks read the adapter's current item rather than the position
        // argument.
        int i = ((Material) activity.getAdapter().getCurrentItem()).getType() != Material.Type.VIDEO ? 0 : 1;
        // Only VIDEO materials show tvVolume. Any other type hides it with GONE.
        binding.tvVolume.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        activity.updateVolumeButton(((Material) activity.getAdapter().getCurrentItem()).isMute());
    }

}
