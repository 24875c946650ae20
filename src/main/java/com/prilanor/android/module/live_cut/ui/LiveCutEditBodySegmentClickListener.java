/*
 * Loads a body-segment sticker for the layer behind the theme layout's current target view when
 * clicked. It follows the chain target view, layer, source id, current theme and stops quietly at
 * the first null. The sticker flow gets loading and error handling tied to the fragment's
 * component. Its results go to a dispatch callback that carries the source id. The flow is
 * collected in the view lifecycle scope.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.entity.MThemeInfo;
import com.prilanor.android.shanjian.segment.StickerSegment;

import app.segment.BodySegment;

import kotlinx.coroutines.flow.FlowKt;

public final class LiveCutEditBodySegmentClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditBodySegmentClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LiveCutEditFragment liveCutEditFragment = this.fragment;
        StickerSegment stickerSegment = liveCutEditFragment.stickerSegment;
        View targetView = liveCutEditFragment.getThemeLayout().getTargetView();
        // Each of the four nested checks ends the click with no effect when its value is null, for
        // example a target view that has no matching layer.
        if (targetView != null) {
            Composition.Layer layer = liveCutEditFragment.getThemeLayout().layerManager.findLayer(targetView);
            if (layer != null) {
                String sourceId = layer.getSourceId();
                if (sourceId != null) {
                    MThemeInfo curTheme = liveCutEditFragment.getThemeLayout().getCurTheme();
                    // Launching in the view lifecycle owner's scope cancels collection when the
                    // fragment's view is destroyed, so the callback does not run after that.
                    if (curTheme != null) {
                        // Mask 6 leaves the last two arguments of withLoading at their defaults.
                        FlowKt.launchIn(stickerSegment.onResult(stickerSegment.withErrorHandler(StickerSegment.withLoading(stickerSegment,
                                stickerSegment.loadSticker(sourceId, curTheme, BodySegment.class),
                                liveCutEditFragment.getComponent(), null, false, 6), liveCutEditFragment.getComponent()),
                                new LiveCutEditFragment$dispatch$1(liveCutEditFragment, sourceId, null)),
                                LifecycleOwnerKt.getLifecycleScope(liveCutEditFragment.getViewLifecycleOwner()));
                    }
                }
            }
        }
    }
}
