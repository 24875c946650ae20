/*
 * Click handler for MaterialPreviewActivity with two behaviours picked by the constructor mode:
 * mode 0 closes the activity, and any other mode toggles mute for the current material. The toggle
 * keeps three things in step: the adapter's current Material, the entry at the same position in
 * the activity's data list, and the volume button. When the current pager holder is a video
 * holder, its player's voice is also set to the opposite of mute.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.view.View;

import com.prilanor.android.module.graphic.adapter.holder.MaterialPreviewVideoHolder;
import com.prilanor.android.module.graphic.model.Material;
import com.prilanor.android.pager.PagerContainer;
import com.prilanor.android.pager.PagerItemHolder;

public final class MaterialPreviewClickListener implements View.OnClickListener {
    public final MaterialPreviewActivity activity;
    public final int mode;

    public MaterialPreviewClickListener(MaterialPreviewActivity materialPreviewActivity, int mode) {
        this.mode = mode;
        this.activity = materialPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MaterialPreviewActivity materialPreviewActivity = this.activity;
        switch (mode) {
            default: {
                int defaultValue = MaterialPreviewActivity.DEFAULT_VALUE;
                Material material = (Material)materialPreviewActivity.getAdapter().getCurrentItem();
                // XOR with true flips the flag, so false becomes true and true becomes false.
                material.setMute(material.isMute() ^ true);
                // The data list entry at the current position is updated separately, so anything
                // reading getDataList sees the new mute state too.
                materialPreviewActivity.getDataList()[materialPreviewActivity.getAdapter().getCurrentPosition()].setMute(material.isMute());
                materialPreviewActivity.updateVolumeButton(material.isMute());
                PagerContainer pagerContainer = materialPreviewActivity.getAdapter();
                boolean mute = material.isMute();
                PagerItemHolder pagerItemHolder = pagerContainer.getCurrentHolder();
                MaterialPreviewVideoHolder holder =
                        (MaterialPreviewVideoHolder) (pagerItemHolder instanceof MaterialPreviewVideoHolder ?
                                pagerItemHolder : null);
                // A non-video holder has no player, so the toggle ends after the state and button
                // updates.
                if (holder == null) return;
                holder.binding.exoPlayer.setVoiceEnable(mute ^ true);
                return;
            }
            case 0: {
                int defaultValue = MaterialPreviewActivity.DEFAULT_VALUE;
                materialPreviewActivity.finishSelf(null);
            }
        }
    }
}
