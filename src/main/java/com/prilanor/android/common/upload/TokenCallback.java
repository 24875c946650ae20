/*
 * Turns the JSON answer of the token request into a RepositoryConfig holding type, bucket, host
 * (taken from url), token, app id and expiry, then passes it to the wrapped callback; errors are
 * forwarded unchanged.
 */
package com.prilanor.android.common.upload;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.repository.common.RepositoryConfig;

import java.io.Serializable;

public class TokenCallback extends HttpClientBase.PojoCallback {

    public final HttpClientBase.PojoCallback callback;

    public TokenCallback(UploadHttpClient client, HttpClientBase.PojoCallback callback) {
        // The answer's data is handed on as its JSON text, which onSuccess parses.
        super(null, String.class);
        this.callback = callback;
    }

    @Override
    public boolean onError(ClientError error) {
        return callback.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Serializable object) {
        JSONObject jsonObject = JSON.parseObject((String) object);
        RepositoryConfig config = new RepositoryConfig();
        config.setType(jsonObject.getString("type"));
        config.setBucket(jsonObject.getString("bucket"));
        // Here the host comes from the url field, whereas StsCallback takes it from a file entry's
        // domain.
        config.setHost(jsonObject.getString("url"));
        config.setToken(jsonObject.getString("token"));
        config.setAppId(jsonObject.getString("appId"));
        config.setExpire(jsonObject.getInteger("expire"));
        // No field is checked here; a missing token reaches the caller's onSuccess, whose empty
        // check reports it as a token failure.
        callback.onSuccess(config);
    }
}
