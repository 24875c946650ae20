/*
 * Click handler that dispatches the currently targeted preview layer through the activity's
 * StickerSegment, with BodySegment as the segment class, and otherwise matches
 * LayerSwapAltClickListener. It resolves target view, layer, source id and theme info in turn,
 * returning silently on the first null, and then launches the loading, completion and success
 * flow.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.entity.MThemeInfo;
import com.prilanor.android.module.graphic.databinding.ActGraphicEditorBinding;
import com.prilanor.android.shanjian.segment.StickerSegment;

import kotlinx.coroutines.flow.FlowKt;
import app.segment.BodySegment;

public final class LayerSwapClickListener implements View.OnClickListener {
    public final AbsEditPreviewActivity activity;

    public LayerSwapClickListener(AbsEditPreviewActivity absEditPreviewActivity) {
        this.activity = absEditPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        AbsEditPreviewActivity activity = this.activity;
        StickerSegment stickerSegment = activity.stickerSegment;

        ActGraphicEditorBinding binding = activity.getBinding();
        View targetView = binding.previewCurtain.getTargetView();

        if (targetView == null)
            return;

        Composition.Layer layer = binding.previewCurtain.getLayerOfView(targetView);

        if (layer == null)
            return;

        String maskKey = layer.getSourceId();

        if (maskKey == null)
            return;

        MThemeInfo style = activity.getThemeInfo2();

        if (style == null)
            return;
        // Launching in the activity's lifecycle scope cancels the flow when that lifecycle is
        // destroyed. The success callback receives the source id, binding and target view captured
        // here, so it updates the view that was targeted at click time.
        FlowKt.launchIn(stickerSegment.onSuccessResult(stickerSegment.onComplete(StickerSegment.withStartLoading$default(stickerSegment, stickerSegment.dispatch(maskKey, style, BodySegment.class), activity, null, false, 6), activity), new AbsEditPreviewActivity$dispatch$1$1(activity, maskKey, binding, targetView, null)), LifecycleOwnerKt.getLifecycleScope(activity));
    }
}
