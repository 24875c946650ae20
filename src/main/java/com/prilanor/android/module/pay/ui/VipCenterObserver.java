/*
 * Reacts to observed changes on behalf of VipCenterActivity and ignores the emitted value. Type 0
 * reloads the data; any other type hides the goods and puts the state view into its network state,
 * with a retry handler.
 */
package com.prilanor.android.module.pay.ui;

import androidx.lifecycle.Observer;

public final class VipCenterObserver implements Observer {
    /**
     * Type 0 reloads, and every other value takes the default branch.
     */
    public final int type;
    public final VipCenterActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                VipCenterActivity vipCenterActivity = this.activity;
                vipCenterActivity.loadData();
                return;
            default:
                VipCenterActivity vipCenterActivity2 = this.activity;
                // The goods are hidden before the network state appears, so only the state view is
                // left showing.
                vipCenterActivity2.setGoodsVisible(false);
                // Retrying hides the state view and reloads the data.
                vipCenterActivity2.getBinding().stateView.setNetworkState(new VipCenterClickListener(vipCenterActivity2, 8));
                return;
        }
    }

    public VipCenterObserver(VipCenterActivity vipCenterActivity, int type) {
        this.type = type;
        this.activity = vipCenterActivity;
    }
}
