/*
 * Returns a device identifier and keeps it in a static field for later calls. It uses the Android
 * ID, shared through DeviceUtils.cache. If that is empty, it falls back to a UUID stored in
 * preferences under "sp_device_uuid", creating and saving one when none is stored.
 */
package com.prilanor.android.common.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.callback.AppConfig;
import app.util.DeviceUtils;

import java.util.UUID;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class DeviceIds {

    @NotNull
    public static final DeviceIds INSTANCE = new DeviceIds();

    @NotNull
    public static String deviceId = "";

    @JvmStatic
    @SuppressLint("MissingPermission")
    @NotNull
    public static final String getDeviceId(@NotNull Context context) {
        // Only a call that finds deviceId empty does any lookup; later calls return the stored
        // value.
        if (TextUtils.isEmpty(deviceId)) {
            String androidId;
            // the android id is cached once per process
            synchronized (DeviceUtils.class) {
                // The check and the put sit under one lock on DeviceUtils.class, so two threads do
                // not both query settings and write the cache.
                if (DeviceUtils.cache.containsKey("androidId")) {
                    androidId = DeviceUtils.cache.get("androidId");
                } else {
                    androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    DeviceUtils.cache.put("androidId", androidId);
                }
            }
            deviceId = androidId;
            // An empty Android ID falls through to the stored UUID.
            if (TextUtils.isEmpty(deviceId)) {
                if (AppConfig.instance.preferences.contains("sp_device_uuid")) {
                    deviceId = AppConfig.getPreference("sp_device_uuid", String.class, "");
                }
                // This runs when no UUID was stored or the stored one is empty; saving it lets
                // later processes read the same value.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    AppConfig.putPreference("sp_device_uuid", deviceId);
                }
            }
        }
        return deviceId;
    }
}
