// Stand-in for MobLink (com.mob), the deep-link SDK, which no registry serves. No link server is
// reached: a scene is read from the query parameters of the link that opened the app.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static String appKey;
    private static boolean policyGranted;

    public static void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
        appKey = key;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    public static Context getContext() {
        return context;
    }
}
