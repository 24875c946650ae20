/*
 * Turns the JSON answer of the STS request into a RepositoryConfig and hands it to the wrapped
 * callback, while errors pass straight through. Region, credentials, token and endpoint come from
 * the top level of the answer. Host, key and bucket come from the first entry of its files array.
 */
package com.prilanor.android.common.upload;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.repository.common.RepositoryConfig;

import java.io.Serializable;

public class StsCallback extends HttpClientBase.PojoCallback {

    public final HttpClientBase.PojoCallback callback;

    public StsCallback(UploadHttpClient client, HttpClientBase.PojoCallback callback) {
        // The answer's data is handed on as its JSON text, which onSuccess parses.
        super(null, String.class);
        this.callback = callback;
    }

    @Override
    public boolean onError(ClientError error) {
        // Returning the wrapped callback's result lets that callback decide whether the error
        // counts as handled.
        return callback.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Serializable object) {
        JSONObject jsonObject = JSON.parseObject((String) object);
        RepositoryConfig config = new RepositoryConfig();
        config.setRegion(jsonObject.getString("region"));
        config.setAppId(jsonObject.getString("accessKeyId"));
        config.setAccessSecret(jsonObject.getString("accessKeySecret"));
        config.setToken(jsonObject.getString("stsToken"));
        config.setEndPoint(jsonObject.getString("endpoint"));

        JSONArray files = jsonObject.getJSONArray("files");
        // An empty files array is reported as an error, so on this path the wrapped callback gets
        // onError and never onSuccess.
        if (files.isEmpty()) {
            callback.onError(new ClientError(1, 60000, "缺失files"));
            return;
        }
        // Only the first file entry is read; any later entries are ignored.
        jsonObject = files.getJSONObject(0);
        config.setHost(jsonObject.getString("domain"));
        config.setKey(jsonObject.getString("key"));
        config.setBucket(jsonObject.getString("bucket"));
        callback.onSuccess(config);
    }
}
