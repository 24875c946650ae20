/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import app.image2.ValueHolder;

import auth.AuthHandler;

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
        return AuthHandler.send(activity, new ComponentName(packageName, packageName + "." + remoteEntry), bundle, clientKey, sdkName, sdkVersion);
    }
}
