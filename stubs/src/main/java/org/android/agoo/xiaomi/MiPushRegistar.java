// Stand-in for a vendor push channel of the Umeng push SDK (org.android.agoo), which no registry
// serves. It remembers that the channel was registered and with which keys; no vendor service is reached.
package org.android.agoo.xiaomi;

import android.app.Application;
import android.content.Context;

public class MiPushRegistar {
    private static String registeredKey;

    public static void register(Context context, String appId, String appKey) {
        registeredKey = appId;
    }

    public static boolean isRegistered() {
        return registeredKey != null;
    }
}
