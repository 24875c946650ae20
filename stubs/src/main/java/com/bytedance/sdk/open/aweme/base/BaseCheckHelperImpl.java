/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package com.bytedance.sdk.open.aweme.base;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether one Douyin app can take a request. The stand-in asks only whether the package is
 * installed (the SDK also checks its signature and the API level its entry screen declares).
 */
public abstract class BaseCheckHelperImpl {
    protected final Context context;

    public BaseCheckHelperImpl(Context context) {
        this.context = context;
    }

    public abstract int getAuthRequestApi();

    public abstract String getPackageName();

    public abstract String getSignature();

    public boolean isShareSupportFileProvider() {
        return false;
    }

    public String buildComponentClassName(String packageName, String className) {
        return packageName + "." + className;
    }

    public boolean isAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppSupportAPI(String packageName, String entryActivity, int api) {
        return isAppInstalled();
    }

    public String getRemoteAuthEntryActivity() {
        return buildComponentClassName(getPackageName(), "openauthorize.AwemeAuthorizedActivity");
    }

    public boolean isAppSupportAuthorization() {
        return isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), getAuthRequestApi());
    }

    public boolean isAppSupportShare() {
        return isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), 1);
    }
}
