// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves. No push server is
// reached: registration hands out a device token made on this device, and tags and aliases are kept
// in memory.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Told when the user taps a push notification. */
public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage message) {
        dealWithCustomAction(context, message);
    }

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
