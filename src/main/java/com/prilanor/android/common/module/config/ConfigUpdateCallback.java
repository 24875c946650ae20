/*
 * Wraps a caller's callback so that a fetched config is written to the client's configAPI before
 * it is passed on. Errors go through the base handling first and then to the caller.
 */
package com.prilanor.android.common.module.config;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.entity.MConfig;

public class ConfigUpdateCallback extends HttpClientBase.PojoCallback<MConfig> {

    public final ConfigHttpClient configClient;
    public final HttpClientBase.PojoCallback callback;

    public ConfigUpdateCallback(ConfigHttpClient client, HttpClientBase.PojoCallback callback) {
        this.configClient = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull MConfig config) {
        configClient.configAPI.update(config);
        callback.onSuccess(config);
    }

    @Override
    public boolean onError(ClientError error) {
        super.onError(error);
        // The caller's answer, not the base one, decides the value returned.
        return callback.onError(error);
    }
}
