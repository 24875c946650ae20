/*
 * Configures the base check helper for one target package, supplying its package name, expected
 * signature, auth request API value and component-name building, so the inherited install and
 * API-support checks run against it.
 */
package app.douyin;

import android.content.Context;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;

import authutil.ComponentNameBuilder;

public class AwemeCheckHelper extends BaseCheckHelperImpl {
    public AwemeCheckHelper(Context context) {
        super(context);
    }
    
    @Override
    public int getAuthRequestApi() {
        return 1;
    }
    
    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme";
    }
    
    @Override
    public String getSignature() {
        return "aea615ab910015038f73c47e45d21466";
    }
    
    @Override
    public boolean isShareSupportFileProvider() {
        // File-provider sharing is reported only when the package is installed and its remote auth
        // entry activity supports API level 7.
        return isAppInstalled() && isAppSupportAPI(
                "com.ss.android.ugc.aweme", getRemoteAuthEntryActivity(), 7
        );
    }
    
    @Override
    public String buildComponentClassName(String authorPackage, String className) {
        return ComponentNameBuilder.build(authorPackage, className);
    }
}
