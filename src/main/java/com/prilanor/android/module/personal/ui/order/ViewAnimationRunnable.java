/*
 * Runs one of two view changes for the invoice screen, chosen by case index. Index 0 slides the
 * view up into place. Any other index hides it with GONE.
 */
package com.prilanor.android.module.personal.ui.order;

import android.view.View;

public final class ViewAnimationRunnable implements Runnable {
    public final int caseIndex;
    public final View view;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                View view = this.view;
                int i = MakeInvoiceActivity.DEFAULT_FLAG;
                // Moving the view down by its own height before animating translationY back to 0
                // makes it slide in from just below its position. The height is read when the
                // runnable runs, and before layout it is 0, so the view would not move.
                view.setTranslationY((float) view.getHeight());
                view.animate().translationY(0.0f).start();
                return;
            default:
                View view2 = this.view;
                int i2 = MakeInvoiceActivity.DEFAULT_FLAG;
                // 8 is View.GONE, so the view is removed from layout as well as hidden.
                view2.setVisibility(8);
                return;
        }
    }

    public ViewAnimationRunnable(View view, int i) {
        this.caseIndex = i;
        this.view = view;
    }
}
