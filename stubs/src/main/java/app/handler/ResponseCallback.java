/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package app.handler;

import android.content.Intent;

import app.openapi.base.AwemeResponse;
import app.openapi.base.OpenRequest;

import dispatch.ShareArgs;

/** Told what an intent to the caller's entry screen carried. */
public interface ResponseCallback {
    void onRequest(OpenRequest request);

    void onResponse(AwemeResponse response);

    void onShareArgs(ShareArgs args);

    void onBadIntent(Intent intent);
}
