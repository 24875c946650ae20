/* Stand-in of the Kwai (Kuaishou) open SDK (not served by Maven Central): only what the app's Kuaishou files call. */
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.BaseResp;

/** Told the Kwai app's answer to a share. */
public interface IKwaiAPIEventListener {
    void onRespResult(BaseResp resp);
}
