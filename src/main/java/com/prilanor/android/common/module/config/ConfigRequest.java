/*
 * Starts the app-config download. fetchConfig builds a ConfigHttpClient and issues a GET whose
 * response passes through ConfigUpdateCallback, which stores the config before the caller's
 * callback runs.
 */
package com.prilanor.android.common.module.config;

import android.content.Context;
import android.os.Handler;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.internal.CacheConfig;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.module.entity.MConfig;

import app.http2.HttpTask;

import java.util.concurrent.TimeUnit;

/**
 * 配置相关网络请求
 */
@Deprecated
public class ConfigRequest {
    public static HttpTask fetchConfig(Context context, Handler handler, HttpClientBase.PojoCallback<MConfig> callback) {
        ConfigHttpClient configClient = new ConfigHttpClient(context.getApplicationContext(), handler);
        // The cache window is 10 seconds, converted to 10000 ms and narrowed to int for
        // CacheConfig. The path is resolved without the API prefix.
        HttpTask task = configClient.engine.get(new CacheConfig(CacheStrategy.Custom, (int) TimeUnit.SECONDS.toMillis(10), false), configClient.generateAPIUrlWithoutPrefix("config/app"), null, new ConfigUpdateCallback(configClient, callback));
        task.setTag("disallow_session_token");
        return task;
    }
}
