/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.image2.ValueHolder;

import dispatch.ShareArgs;

/** Sends a share to an installed Douyin app: it opens the app's share screen with the request. */
public class SdkClient {
    public final Context context;
    public final String clientKey;
    public ValueHolder<?> valueHolder;

    public SdkClient(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }

    public boolean sendRemoteRequest(Activity activity, String localEntry, String packageName, String remoteEntry, ShareArgs args,
                                     String remoteAuthEntry, String sdkName, String sdkVersion) {
        if (activity == null || !args.checkArgs()) {
            return false;
        }
        Bundle bundle = new Bundle();
        args.toBundle(bundle);
        bundle.putString("_bytedance_params_client_key", clientKey);
        bundle.putString("_bytedance_params_type_caller_package", activity.getPackageName());
        bundle.putString("_aweme_open_sdk_params_sdk_name", sdkName);
        bundle.putString("_aweme_open_sdk_params_sdk_version", sdkVersion);
        Intent intent = new Intent().setComponent(new ComponentName(packageName, packageName + "." + remoteEntry)).putExtras(bundle);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
