/*
 * LiveData observer whose type picks the payload it receives. Type 0 takes a list of MGoods,
 * stores the first entry as the adapter's goods and refreshes every item with mixCutPayload, while
 * an empty list changes nothing. Any other type stores the value as the adapter's MixCutInfo and
 * refreshes every item the same way.
 */
package com.prilanor.android.module.videostream;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.videostream.MixCutInfo;
import com.prilanor.android.module.entity.MGoods;

import java.util.List;

public final class VideoStreamDataObserver implements Observer {

    public final int type;
    public final VideoStreamVpAdapter adapter;

    public VideoStreamDataObserver(VideoStreamVpAdapter videoStreamVpAdapter, int type) {
        this.type = type;
        this.adapter = videoStreamVpAdapter;
    }

    @Override
    public final void onChanged(Object value) {
        VideoStreamVpAdapter videoStreamVpAdapter;
        switch (this.type) {
            case 0:
                videoStreamVpAdapter = this.adapter;
                // The cast is unchecked, so a value of another type fails only when an element or
                // method is used.
                List<MGoods> goodsList = (List<MGoods>) value;
                if (!goodsList.isEmpty()) {
                    videoStreamVpAdapter.goods = goodsList.get(0);
                    // Refreshes all items with mixCutPayload, so holders can partially rebind
                    // instead of doing a full rebind.
                    videoStreamVpAdapter.notifyItemRangeChanged(0, videoStreamVpAdapter.videoList.size(), videoStreamVpAdapter.mixCutPayload);
                    break;
                }
                break;
            default:
                videoStreamVpAdapter = this.adapter;
                videoStreamVpAdapter.cutInfo = (MixCutInfo) value;
                videoStreamVpAdapter.notifyItemRangeChanged(0, videoStreamVpAdapter.videoList.size(), videoStreamVpAdapter.mixCutPayload);
                return;
        }
    }
}
