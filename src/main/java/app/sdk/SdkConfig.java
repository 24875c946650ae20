package app.sdk;

/**
 * Whether the identity SDK was set up; CommonUtils.getOUID refuses to run before.
 */
public final class SdkConfig {
    public static volatile boolean initialized;

    private SdkConfig() {
    }
}
