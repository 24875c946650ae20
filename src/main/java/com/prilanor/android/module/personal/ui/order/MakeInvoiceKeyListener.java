/*
 * Sends key events from the invoice form's input fields to
 * MakeInvoiceActivity.hideKeyboardOnEnter, whatever the case index. The boolean it returns is
 * passed straight back, and under the OnKeyListener contract true means the event was consumed.
 */
package com.prilanor.android.module.personal.ui.order;

import android.view.KeyEvent;
import android.view.View;

public final class MakeInvoiceKeyListener implements View.OnKeyListener {
    public final int caseIndex;
    public final MakeInvoiceActivity activity;

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.caseIndex) {
            default:
                return MakeInvoiceActivity.hideKeyboardOnEnter(this.activity, view, i, keyEvent);
        }
    }

    public MakeInvoiceKeyListener(MakeInvoiceActivity makeInvoiceActivity, int i) {
        this.caseIndex = i;
        this.activity = makeInvoiceActivity;
    }
}
