// Stand-in for a vendor push channel of the Umeng push SDK (org.android.agoo), which no registry
// serves. It remembers that the channel was registered and with which keys; no vendor service is reached.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MeizuPushReceiver", "received " + intent.getAction());
    }
}
