/*
 * Handles two invoice record buttons by case index. Index 0 calls loadData(true) on the activity.
 * Any other index closes the screen through ActivityBase.finishSelf with a null result.
 */
package com.prilanor.android.module.personal.ui.order;

import android.view.View;

import com.prilanor.android.app.core.ActivityBase;

public final class InvoiceRecordClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final InvoiceRecordActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                InvoiceRecordActivity invoiceRecordActivity = this.activity;
                invoiceRecordActivity.loadData(true);
                return;
            default:
                ActivityBase invoiceRecordActivity2 = this.activity;
                // The null argument means no result value is handed back when the screen closes.
                invoiceRecordActivity2.finishSelf(null);
                return;
        }
    }

    public InvoiceRecordClickListener(InvoiceRecordActivity invoiceRecordActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = invoiceRecordActivity;
    }
}
