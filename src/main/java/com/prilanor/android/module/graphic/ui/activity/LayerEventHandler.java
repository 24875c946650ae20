/*
 * Reacts to layer selection changes in the editor preview of an AbsEditPreviewActivity. Both
 * callbacks run the same refresh sequence: hide the curtain's apply views, refresh its target
 * view, then refresh the document view model's layers. After that, only for image-usage layers,
 * they set whether the edit fragment's material is editable, true on select and false on unselect.
 */
package com.prilanor.android.module.graphic.ui.activity;

import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.ext.Usage;
import com.prilanor.android.module.graphic.databinding.ActGraphicEditorBinding;
import com.prilanor.android.module.graphic.ui.fragment.EditDocumentFragmentUp;
import com.prilanor.android.module.graphic.widget.CurtainView;
import com.prilanor.android.module.graphic.widget.layer.LayerChangeListener;

import org.jetbrains.annotations.NotNull;

public final class LayerEventHandler implements LayerChangeListener {
    public final AbsEditPreviewActivity activity;

    public LayerEventHandler(AbsEditPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayerSelected(@NotNull Composition.Layer layer) {
        ActGraphicEditorBinding binding = activity.getBinding();
        binding.previewCurtain.hideApplyViews();
        CurtainView.refreshTargetView$default(binding.previewCurtain, null, 1);
        activity.getDocumentViewModel().refreshLayers();

        // Usage is compared by its numeric value, so layers of any other usage only get the
        // refresh.
        if (layer.getUsage() == Usage.IMAGE.getValue()) {
            EditDocumentFragmentUp editDocumentFragment = activity.getEditDocumentFragment();
            // getEditDocumentFragment can return null, and then the editable flag is left
            // unchanged.
            if (editDocumentFragment != null)
                editDocumentFragment.updateMaterialEditable(true);
        }
    }

    @Override
    public void onLayerUnselected(@NotNull Composition.Layer layer) {
        ActGraphicEditorBinding binding = activity.getBinding();
        binding.previewCurtain.hideApplyViews();
        CurtainView.refreshTargetView$default(binding.previewCurtain, null, 1);
        activity.getDocumentViewModel().refreshLayers();

        if (layer.getUsage() == Usage.IMAGE.getValue()) {
            EditDocumentFragmentUp editDocumentFragment = activity.getEditDocumentFragment();
            if (editDocumentFragment != null)
                editDocumentFragment.updateMaterialEditable(false);
        }
    }
}
