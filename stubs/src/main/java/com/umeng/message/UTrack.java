// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves. No push server is
// reached: registration hands out a device token made on this device, and tags and aliases are kept
// in memory.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
        Log.d("UTrack", "click " + message.msg_id);
    }

    public void trackMsgDismissed(UMessage message) {
        Log.d("UTrack", "dismissed " + message.msg_id);
    }
}
