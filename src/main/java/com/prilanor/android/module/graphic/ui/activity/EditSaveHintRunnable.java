/*
 * Runnable that does one of two things on GraphicEditActivity, depending on the mode fixed at
 * construction. Mode 0 hides the tvSaveHint view, and any other mode asks RiskTipHelper to show
 * its figure risk tip if needed.
 */
package com.prilanor.android.module.graphic.ui.activity;

import com.prilanor.android.shanjian.helper.RiskTipHelper;

public final class EditSaveHintRunnable implements Runnable {
    public final GraphicEditActivity activity;
    public final int mode;

    public EditSaveHintRunnable(GraphicEditActivity graphicEditActivity, int mode) {
        this.mode = mode;
        this.activity = graphicEditActivity;
    }

    @Override
    public final void run() {
        GraphicEditActivity graphicEditActivity;
        int mode = this.mode;
        switch (mode) {
            case 0: {
                graphicEditActivity = this.activity;
                GraphicEditActivity.Companion companion = GraphicEditActivity.companion;
                // 8 is View.GONE, so the hint also stops taking layout space instead of only
                // becoming invisible.
                graphicEditActivity.getBinding().tvSaveHint.setVisibility(8);
                break;
            }
            default: {
                graphicEditActivity = this.activity;
                GraphicEditActivity.Companion companion = GraphicEditActivity.companion;
                RiskTipHelper.INSTANCE.showFigureRiskTipIfNeeded(graphicEditActivity);
            }
        }
    }
}
