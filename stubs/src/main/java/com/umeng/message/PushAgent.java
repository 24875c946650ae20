// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves. No push server is
// reached: registration hands out a device token made on this device, and tags and aliases are kept
// in memory.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final TagManager tagManager = new TagManager();
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private String registrationId;
    private boolean pushCheck;
    private int displayNotificationNumber;
    private int notificationPlaySound;
    private Class<?> pushIntentServiceClass;
    private int appStarts;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Makes this device's token (kept in the app's preferences) and reports it on the main thread. */
    public void register(final UPushRegisterCallback callback) {
        // The token lives in the app's preferences, so it stays the same across launches until the
        // app's data is cleared; the callback's onFailure is never called here.
        android.content.SharedPreferences prefs = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        registrationId = token;
        final String result = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void onAppStart() {
        appStarts++;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /**
     * Keeps one alias per type, replacing an earlier one, and reports success at once on the
     * calling thread.
     */
    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        callback.onMessage(true, "ok");
    }

    /**
     * These settings are only stored here; nothing in this stub reads them back.
     */
    public void setPushCheck(boolean check) {
        pushCheck = check;
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }
}
