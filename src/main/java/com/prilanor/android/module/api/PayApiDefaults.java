/*
 * Fills in omitted arguments for two PayAPI calls that open VIP center screens. Each helper reads
 * a bit mask in which bit 1<<n marks parameter n (the owner being parameter 0) as left out, swaps
 * in that parameter's default, then makes the real call. A non-null marker stands for a super
 * call, which these helpers refuse by throwing.
 */
package com.prilanor.android.module.api;

import com.prilanor.android.app.core.ViewComponent;

public final /* synthetic */ class PayApiDefaults {
    public static /* synthetic */ void forwardVipCenter$default(PayAPI payAPI, ViewComponent owner,
                                                               String source, String extra,
                                                               boolean flag, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: forwardVipCenter");
        }
        if ((mask & 2) != 0) {
            // An omitted source becomes an empty string here, but null in forwardLiveVipCenter.
            source = "";
        }
        if ((mask & 4) != 0) {
            extra = null;
        }
        if ((mask & 8) != 0) {
            flag = true;
        }
        payAPI.forwardVipCenter(owner, source, extra, flag);
    }

    public static /* synthetic */ void forwardLiveVipCenter$default(PayAPI payAPI, ViewComponent owner, String source, boolean flag, String[] extras, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: forwardLiveVipCenter");
        }
        if ((mask & 2) != 0) {
            source = null;
        }
        if ((mask & 4) != 0) {
            // Both helpers default the flag to true when its bit is set.
            flag = true;
        }
        if ((mask & 8) != 0) {
            extras = null;
        }
        payAPI.forwardLiveVipCenter(owner, source, flag, extras);
    }
}
