/*
 * Layout-change listener that positions the edit document fragment relative to the editor preview
 * of an AbsEditPreviewActivity by passing a translation offset to
 * EditDocumentFragmentUp.setTranslationOffset. The mode fixed at construction picks the formula.
 * Mode 0 measures from the view's new top down to the lineAnchor's top, and any other mode
 * measures the view's new top from layTitle's top.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.view.View;

import com.prilanor.android.module.graphic.databinding.ActGraphicEditorBinding;
import com.prilanor.android.module.graphic.ui.fragment.EditDocumentFragmentUp;

public final class PreviewLayoutListener implements
        View.OnLayoutChangeListener {
    public final AbsEditPreviewActivity activity;
    public final ActGraphicEditorBinding binding;
    public final int mode;

    public PreviewLayoutListener(ActGraphicEditorBinding actGraphicEditorBinding, AbsEditPreviewActivity absEditPreviewActivity, int mode) {
        this.mode = mode;
        this.binding = actGraphicEditorBinding;
        this.activity = absEditPreviewActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        float offset;
        int mode = this.mode;
        int navShown = 0;
        float edge;
        switch (mode) {
            default: {
                ActGraphicEditorBinding actGraphicEditorBinding = this.binding;
                AbsEditPreviewActivity absEditPreviewActivity = this.activity;
                int requestCode = AbsEditPreviewActivity.REQUEST_CODE;
                edge = actGraphicEditorBinding.lineAnchor.getTop();
                // Visibility 0 is View.VISIBLE: the edge is the nav bar's top while it is visible,
                // otherwise the full root height.
                int navVisible = actGraphicEditorBinding.layNav.getRoot().getVisibility() == 0 ?
                        1 : 0;
                if (navVisible != 0) {
                    edge = actGraphicEditorBinding.layNav.getRoot().getTop();
                } else {
                    float rootHeight = actGraphicEditorBinding.getRoot().getHeight();
                    edge = rootHeight;
                }
                // For example, a view top of 300 with layTitle at top 100 gives an offset of 200.
                offset = (float)top - (float)actGraphicEditorBinding.layTitle.getTop();
                EditDocumentFragmentUp editDocumentFragmentUp = absEditPreviewActivity.getEditDocumentFragment();
                // No offset is applied when getEditDocumentFragment returns null.
                if (editDocumentFragmentUp == null) return;
                editDocumentFragmentUp.setTranslationOffset(offset);
                return;
            }
            case 0: {
                // In mode 0 a reported top of 0 makes no update at all.
                if (top == 0) return;
                ActGraphicEditorBinding actGraphicEditorBinding = this.binding;
                AbsEditPreviewActivity absEditPreviewActivity = this.activity;
                int requestCode = AbsEditPreviewActivity.REQUEST_CODE;
                edge = actGraphicEditorBinding.lineAnchor.getTop();
                if (actGraphicEditorBinding.layNav.getRoot().getVisibility() == 0) {
                    navShown = 1;
                }
                if (navShown != 0) {
                    edge = actGraphicEditorBinding.layNav.getRoot().getTop();
                } else {
                    float rootHeight = actGraphicEditorBinding.getRoot().getHeight();
                    edge = rootHeight;
                }
                // The subtraction is done in ints and then widened to float. For example, anchor
                // top 900 and view top 600 give 300, and a view below the anchor gives a negative
                // offset.
                offset = actGraphicEditorBinding.lineAnchor.getTop() - top;
                if (edge == 0.0f) {
                    EditDocumentFragmentUp editDocumentFragmentUp = absEditPreviewActivity.getEditDocumentFragment();
                    if (editDocumentFragmentUp == null) return;
                    editDocumentFragmentUp.setTranslationOffset(offset);
                    return;
                }
                EditDocumentFragmentUp editDocumentFragmentUp = absEditPreviewActivity.getEditDocumentFragment();
                if (editDocumentFragmentUp == null) return;
                editDocumentFragmentUp.setTranslationOffset(offset);
            }
        }
    }
}
