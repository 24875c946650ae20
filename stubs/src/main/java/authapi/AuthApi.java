/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package authapi;

import android.content.Intent;

import app.handler.ResponseCallback;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

/** The open API: sends a sign-in request, and reads the Douyin app's answer out of the intent that opens the entry screen. */
public interface AuthApi {
    boolean authorize(Authorization.Request request);

    boolean handleIntent(Intent intent, ResponseCallback callback);
}
