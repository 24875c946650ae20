/* Stand-in of the Kwai (Kuaishou) open SDK (not served by Maven Central): only what the app's Kuaishou files call. */
package com.kwai.opensdk.sdk.model.base;

import android.os.Bundle;

/** A request to the Kwai app. */
public abstract class BaseReq {
    public String sessionId;
    public String transaction;
    public String[] platformArray = new String[0];

    public void setPlatformArray(String[] platformArray) {
        this.platformArray = platformArray;
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("kwai_share_session_id", sessionId);
        bundle.putString("kwai_share_transaction", transaction);
    }
}
