/*
 * Reapplies a stored text color to one of a CommonFunctionItemView's text views, chosen by a code:
 * 0 targets the main text, and any other code targets the sub text. Nothing happens when the value
 * passed in is -1.
 */
package ui.runnables;

import com.prilanor.android.common.common.widget.CommonFunctionItemView;

public final class ViewColorRunnable implements Runnable {
    public final int switching_field;
    public final int value;
    public final CommonFunctionItemView view;

    /**
     * Note the argument order: n is the value checked against -1, and n2 is the branch code.
     */
    public ViewColorRunnable(CommonFunctionItemView functionItemView, int n, int n2) {
        this.switching_field = n2;
        this.view = functionItemView;
        this.value = n;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            case 0: {
                CommonFunctionItemView view = this.view;
                // value only serves as a guard; the color applied comes from the view's own field.
                if (this.value != -1) {
                    view.mainTextView.setTextColor(view.mainTextColor);
                }
                return;
            }
            default: {
                CommonFunctionItemView view = this.view;
                if (this.value != -1) {
                    view.subTextView.setTextColor(view.subTextColor);
                }
                return;
            }
        }
    }
}
