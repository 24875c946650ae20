/* Stand-in of the Kwai (Kuaishou) open SDK (not served by Maven Central): only what the app's Kuaishou files call. */
package com.kwai.opensdk.sdk.model.base;

import android.os.Bundle;

/** The Kwai app's answer to a share: code 1 shared, any other a failure. */
public class BaseResp {
    public int errorCode;
    public String errorMsg;
    public String transaction;

    public BaseResp() {
    }

    public BaseResp(Bundle bundle) {
        errorCode = bundle.getInt("kwai_share_error_code");
        errorMsg = bundle.getString("kwai_share_error_msg");
        transaction = bundle.getString("kwai_share_transaction");
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("kwai_response_kind", "share");
        bundle.putInt("kwai_share_error_code", errorCode);
        bundle.putString("kwai_share_error_msg", errorMsg);
        bundle.putString("kwai_share_transaction", transaction);
    }
}
