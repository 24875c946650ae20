/*
 * Applies a text alignment to one of the two message views of a CommonAlertDialog, packaged as a
 * Runnable so the change can run later than when it is created. The constructor only stores the
 * dialog, the alignment and the selector; run maps the alignment to a Gravity constant and sets it
 * on the chosen view.
 */
package com.prilanor.android.common.widget;

import android.view.Gravity;

import com.prilanor.android.text.Alignment;

public final class AlignmentGravityTask implements Runnable {
    // 0 aligns the major message, anything else the sub message
    public final int kind;
    public final CommonAlertDialog dialog;
    public final Alignment alignment;
    @Override
    public final void run() {
        // Kind 0 targets majorMsgView, and every other value, not only 1, targets subMsgView.
        switch (kind) {
            case 0:
                {
                    CommonAlertDialog dialog = this.dialog;
                    Alignment alignment = this.alignment;
                    // ALIGN_START and ALIGN_END map to Gravity.START and Gravity.END, which follow
                    // layout direction. Any other constant falls back to CENTER, and a null
                    // alignment makes the switch throw NullPointerException.
                    switch (alignment) {
                        case ALIGN_START:
                            dialog.majorMsgView.setGravity(Gravity.START);
                            break;
                        case ALIGN_END:
                            dialog.majorMsgView.setGravity(Gravity.END);
                            break;
                        default:
                            dialog.majorMsgView.setGravity(Gravity.CENTER);
                            break;
                    }
                    return;
                }
            default:
                {
                    CommonAlertDialog dialog = this.dialog;
                    Alignment alignment = this.alignment;
                    switch (alignment) {
                        case ALIGN_START:
                            dialog.subMsgView.setGravity(Gravity.START);
                            break;
                        case ALIGN_END:
                            dialog.subMsgView.setGravity(Gravity.END);
                            break;
                        default:
                            dialog.subMsgView.setGravity(Gravity.CENTER);
                            break;
                    }
                    return;
                }
        }
    }

    public AlignmentGravityTask(CommonAlertDialog dialog, Alignment alignment, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.alignment = alignment;
    }
}
