/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

/** Sends a sign-in request to an installed Douyin app: it opens the app's sign-in screen with the request. */
public class AuthHandler {
    public final String clientKey;

    public AuthHandler(String clientKey) {
        this.clientKey = clientKey;
    }

    public boolean authorize(Activity activity, Authorization.Request request, String packageName, String remoteEntry,
                             String localEntry, String sdkName, String sdkVersion) {
        if (activity == null || !request.checkArgs()) {
            return false;
        }
        Bundle bundle = new Bundle();
        request.toBundle(bundle);
        return send(activity, new ComponentName(packageName, remoteEntry), bundle, clientKey, sdkName, sdkVersion);
    }

    /** Opens the Douyin app's screen with a request's extras and the caller's; false when it can't be opened. */
    public static boolean send(Activity activity, ComponentName screen, Bundle bundle, String clientKey, String sdkName, String sdkVersion) {
        bundle.putString("_bytedance_params_client_key", clientKey);
        bundle.putString("_bytedance_params_type_caller_package", activity.getPackageName());
        bundle.putString("_aweme_open_sdk_params_sdk_name", sdkName);
        bundle.putString("_aweme_open_sdk_params_sdk_version", sdkVersion);
        try {
            activity.startActivity(new Intent().setComponent(screen).putExtras(bundle));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
