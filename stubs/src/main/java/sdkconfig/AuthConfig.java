/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package sdkconfig;

/** The app's key at Douyin's open platform. */
public class AuthConfig {
    public final String appKey;
    public final int mode;

    public AuthConfig(String appKey, int mode) {
        this.appKey = appKey;
        this.mode = mode;
    }
}
