/*
 * Adapts a config request to a ValueCallback that receives a config on either outcome: the server
 * copy on success, or the locally held NativeConfig copy on error.
 */
package com.prilanor.android.common.module.config;

import androidx.annotation.NonNull;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.entity.MConfig;

public class ConfigValueCallback extends HttpClientBase.PojoCallback<MConfig> {
    public final ValueCallback callback;
    public ConfigValueCallback(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onError(ClientError error) {
        if (null != callback)
            callback.onComplete(NativeConfig.getInstance().getConfig());
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull MConfig config) {
        if (null != callback)
            callback.onComplete(config);
    }
}
