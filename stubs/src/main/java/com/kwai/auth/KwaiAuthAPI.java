/* Stand-in of the Kwai (Kuaishou) open SDK (not served by Maven Central): only what the app's Kuaishou files call. */
package com.kwai.auth;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

/**
 * Sign-in through the Kwai app: the request opens the Kwai app's sign-in screen; the app's answer
 * (handleResponse, from the caller's entry screen) goes to the request's listener. Answers nothing
 * by itself.
 */
public class KwaiAuthAPI {
    /** The packages of the platform names a request lists. */
    public static String packageOf(String platform) {
        return "nebula_app".equals(platform) ? "com.kuaishou.nebula" : "com.smile.gifmaker";
    }

    private static final KwaiAuthAPI instance = new KwaiAuthAPI();

    private Context context;
    private ILoginListener listener;
    private String state;

    public static void init(Application application) {
        instance.context = application;
    }

    public static KwaiAuthAPI getInstance() {
        return instance;
    }

    /** The package of the first of the platforms that is installed, or null. */
    public static String installedPackage(Context context, String... platforms) {
        for (String platform : platforms) {
            try {
                context.getPackageManager().getPackageInfo(packageOf(platform), 0);
                return packageOf(platform);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    /** Whether the Kwai app (or Kwai Nebula) is installed. */
    public boolean validateApp() {
        return installedPackage(context, "kwai_app", "nebula_app") != null;
    }

    public boolean sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        this.listener = listener;
        this.state = request.state;
        Bundle bundle = new Bundle();
        bundle.putString("kwai_auth_state", request.state);
        bundle.putString("kwai_auth_mode", request.authMode);
        bundle.putString("kwai_auth_caller_package", activity.getPackageName());
        Intent intent = new Intent().putExtras(bundle);
        if (request.loginType == 1) {
            String target = installedPackage(activity, request.platformArray);
            intent.setComponent(new ComponentName(target != null ? target : packageOf("kwai_app"), "com.yxcorp.login.userlogin.KwaiAuthActivity"));
        } else {
            intent.setClass(activity, com.kwai.auth.login.kwailogin.h5.KwaiH5LoginActivity.class);
        }
        return start(activity, intent);
    }

    /** Opens a screen of the Kwai app (or the SDK); false when it can't be opened. */
    public static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the intent carries an answer of the kind ("auth", "share"). */
    public static boolean isAnswer(Intent intent, String kind) {
        return intent != null && intent.getExtras() != null && kind.equals(intent.getStringExtra("kwai_response_kind"));
    }

    /** Hands a sign-in answer to the waiting request's listener (once); false when the intent holds none. */
    public boolean handleResponse(Intent intent) {
        if (!isAnswer(intent, "auth")) {
            return false;
        }
        InternalResponse response = new InternalResponse(intent.getExtras());
        ILoginListener waiting = listener;
        listener = null;
        if (waiting == null) {
            return false;
        }
        if (response.errorCode == 1) {
            waiting.onSuccess(response);
        } else if (response.errorCode == 0) {
            waiting.onCancel();
        } else {
            waiting.onFailed(state, response.errorCode, response.errorMsg);
        }
        return true;
    }
}
