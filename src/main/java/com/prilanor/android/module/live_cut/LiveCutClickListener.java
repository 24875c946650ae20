/*
 * Click handler whose fixed mode picks the action. Mode 0 triggers the pager activity's back
 * navigation, and any other mode passes the clicked view to the pager's onViewReady.
 */
package com.prilanor.android.module.live_cut;

import android.view.View;

public final class LiveCutClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveCutPagerBase pager;

    public LiveCutClickListener(LiveCutPagerBase pager, int mode) {
        this.mode = mode;
        this.pager = pager;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                pager.getTheActivity().onBackPressed();
                break;
            default:
                pager.onViewReady(it);
                break;
        }
    }
}
