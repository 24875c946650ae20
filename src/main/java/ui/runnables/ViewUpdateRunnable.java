/*
 * Applies one stored setting of a CommonFunctionItemView to its child views, chosen by a code: 0
 * shows the background drawable, 1 sets the sub text size, and any other code sets the main text
 * size. Each branch does nothing when its setting is unset, meaning a null drawable or a size of
 * -1.
 */
package ui.runnables;

import android.graphics.drawable.Drawable;

import com.prilanor.android.common.common.widget.CommonFunctionItemView;

public final class ViewUpdateRunnable implements Runnable {
    public final int switching_field;
    public final CommonFunctionItemView view;

    public ViewUpdateRunnable(CommonFunctionItemView functionItemView, int n) {
        this.switching_field = n;
        this.view = functionItemView;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            case 0: {
                CommonFunctionItemView view = this.view;
                Drawable background = view.backgroundDrawable;
                if (background != null) {
                    view.backgroundView.setBackground(background);
                    // 0 is View.VISIBLE, so the background view is shown only once a drawable has
                    // been applied.
                    view.backgroundView.setVisibility(0);
                }
                return;
            }
            case 1: {
                CommonFunctionItemView view = this.view;
                int size = view.subTextSize;
                if (size != -1) {
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the stored size is used as raw
                    // pixels; for example, a size of 42 gives 42px text.
                    view.subTextView.setTextSize(0, size);
                }
                return;
            }
            default: {
                CommonFunctionItemView view = this.view;
                int size = view.mainTextSize;
                if (size != -1) {
                    // Uses the same pixel unit as the sub text branch.
                    view.mainTextView.setTextSize(0, size);
                }
                return;
            }
        }
    }
}
