/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package sdkconfig;

import android.app.Activity;

import app.douyin.DouYinOpenApiImpl;

import authapi.AuthApi;

/** Makes the open API for an activity, once the app's key is set (null before). */
public class ProviderLocator {
    public static AuthConfig authConfig;

    public static AuthApi getAuthApi(Activity activity) {
        AuthConfig config = authConfig;
        if (activity == null || config == null) {
            return null;
        }
        return new DouYinOpenApiImpl(activity, config.appKey);
    }
}
