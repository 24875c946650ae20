package com.pingplusplus.android;

import android.app.Activity;

/** Stand-in of the Ping++ SDK's entry (a billing service that can't be had): no agreement can be signed. */
public final class Pingpp {
    private Pingpp() {
    }

    public static boolean signAgreement(Activity activity, String agreementUrl) {
        return false;
    }
}
