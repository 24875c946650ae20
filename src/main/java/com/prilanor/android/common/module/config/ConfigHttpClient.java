/*
 * HTTP client for configuration requests, built on the local client base, that exposes the
 * ConfigService singleton through configAPI so response callbacks can store the config they
 * receive.
 */
package com.prilanor.android.common.module.config;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.common.http.base.LocalHttpClientBase;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.ConfigAPI;

public class ConfigHttpClient extends LocalHttpClientBase {
    @AutoWired
    public transient ConfigAPI configAPI;
    public ConfigHttpClient(@NonNull Context context, Handler handler) {
        super(context, handler);
        configAPI = ConfigService.INSTANCE;
    }
}
