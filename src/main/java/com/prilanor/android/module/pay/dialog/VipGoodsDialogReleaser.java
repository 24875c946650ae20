/*
 * Extends ComponentLifecycle so that any hidden-state change, in either direction, clears the
 * shared VipGoodsDialog instance.
 */
package com.prilanor.android.module.pay.dialog;

import com.prilanor.android.app.core.ComponentLifecycle;

public final class VipGoodsDialogReleaser extends ComponentLifecycle {

    // Clears the shared VipGoodsDialog reference
    @Override
    public void onHiddenChanged(boolean hidden) {
        VipGoodsDialog.setInstance(null);
    }
}
