// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves. No push server is
// reached: registration hands out a device token made on this device, and tags and aliases are kept
// in memory.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Receives the messages of the vendor channels; each start intent is handed to onMessage. */
public abstract class UmengMessageService extends Service {
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
