/*
 * Handles the order screen's two click actions by case index. Index 0 opens InvoiceActivity
 * through dispatchActivityWithArgs with no arguments. Any other index reloads the orders with
 * loadData(true).
 */
package com.prilanor.android.module.personal.ui.order;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;

public final class OrderClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final OrderActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                ViewComponent orderActivity = this.activity;
                int i = OrderActivity.DEFAULT_FLAG;
                orderActivity.dispatchActivityWithArgs(InvoiceActivity.class, null);
                return;
            default:
                OrderActivity orderActivity2 = this.activity;
                int i2 = OrderActivity.DEFAULT_FLAG;
                // The true argument is passed the same way the other screens' reload buttons pass
                // it.
                orderActivity2.loadData(true);
                return;
        }
    }

    public OrderClickListener(OrderActivity orderActivity, int i) {
        this.caseIndex = i;
        this.activity = orderActivity;
    }
}
