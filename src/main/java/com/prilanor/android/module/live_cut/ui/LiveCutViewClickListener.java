/*
 * Click callback shared by six screens, each of which reloads with loadData(false): the home
 * fragment, the video-account activity, the invoice, invoice-record and order activities, and the
 * font-style fragment. Each constructor fixes a type from 0 to 5 and keeps the screen as an
 * untyped target. onItemClick casts the target back according to that type. The false argument
 * differs from the true that LiveCutRefreshListener passes to the same loadData methods.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.prilanor.android.module.personal.ui.VideoAccountActivity;
import com.prilanor.android.module.personal.ui.order.InvoiceActivity;
import com.prilanor.android.module.personal.ui.order.InvoiceRecordActivity;
import com.prilanor.android.module.personal.ui.order.OrderActivity;
import com.prilanor.android.shanjian.ui.FontStyleFragment;

import refresh.ViewCallback;

public final class LiveCutViewClickListener implements ViewCallback {

    public final int type;
    public final Object target;

    @Override
    public final void onItemClick(View view) {
        // Type 5 is handled by default, so this branch assumes the target is a FontStyleFragment.
        // Adding a screen means a new constructor with an unused type number and a case placed
        // above default.
        switch (this.type) {
            case 0:
                ((LiveCutHomeFragment) this.target).loadData(false);
                return;
            case 1:
                ((VideoAccountActivity) this.target).loadData(false);
                return;
            case 2:
                ((InvoiceActivity) this.target).loadData(false);
                return;
            case 3:
                ((InvoiceRecordActivity) this.target).loadData(false);
                return;
            case 4:
                ((OrderActivity) this.target).loadData(false);
                return;
            default:
                ((FontStyleFragment) this.target).loadData(false);
                return;
        }
    }

    public LiveCutViewClickListener(LiveCutHomeFragment fragment) {
        this.type = 0;
        this.target = fragment;
    }

    public LiveCutViewClickListener(VideoAccountActivity activity) {
        this.type = 1;
        this.target = activity;
    }

    public LiveCutViewClickListener(InvoiceActivity activity) {
        this.type = 2;
        this.target = activity;
    }

    public LiveCutViewClickListener(InvoiceRecordActivity activity) {
        this.type = 3;
        this.target = activity;
    }

    public LiveCutViewClickListener(OrderActivity activity) {
        this.type = 4;
        this.target = activity;
    }

    public LiveCutViewClickListener(FontStyleFragment fragment) {
        this.type = 5;
        this.target = fragment;
    }
}
