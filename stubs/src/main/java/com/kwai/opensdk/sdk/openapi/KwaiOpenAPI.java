/* Stand-in of the Kwai (Kuaishou) open SDK (not served by Maven Central): only what the app's Kuaishou files call. */
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.auth.KwaiAuthAPI;
import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Shares to the Kwai app: a request opens the app's share screen; the app's answer (handleResponse,
 * from the caller's entry screen) goes to the event listeners. Answers nothing by itself.
 */
public class KwaiOpenAPI {
    private final Context context;
    private final List<IKwaiAPIEventListener> listeners = new ArrayList<>();
    private OpenSdkConfig config = new OpenSdkConfig();
    private final String sessionId = UUID.randomUUID().toString();

    public KwaiOpenAPI(Context context) {
        this.context = context;
    }

    public String getOpenAPISessionId() {
        return sessionId;
    }

    public void setOpenSdkConfig(OpenSdkConfig config) {
        this.config = config;
    }

    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        listeners.add(listener);
    }

    public boolean sendReq(BaseReq req, Activity activity) {
        String target = KwaiAuthAPI.installedPackage(context, req.platformArray);
        if (target == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        bundle.putString("kwai_share_caller_package", activity.getPackageName());
        Intent intent = new Intent().setComponent(new ComponentName(target, "com.yxcorp.gifshow.share.KwaiShareActivity")).putExtras(bundle);
        if (config.newTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return KwaiAuthAPI.start(activity, intent);
    }

    /** Hands a share answer to the listeners; false when the intent holds none. */
    public boolean handleResponse(Intent intent) {
        if (!KwaiAuthAPI.isAnswer(intent, "share")) {
            return false;
        }
        BaseResp resp = new BaseResp(intent.getExtras());
        for (IKwaiAPIEventListener listener : new ArrayList<>(listeners)) {
            listener.onRespResult(resp);
        }
        return true;
    }
}
