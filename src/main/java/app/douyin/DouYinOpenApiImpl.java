/*
 * Starts authorization and decodes incoming result intents for the target app. authorize tries the
 * full app first, then the lite app if the request allows it, and finally a web authorization
 * activity, returning true as soon as one attempt is launched. handleIntent reads a numeric type
 * from the intent extras. For types 5 to 10 it builds a request or response object and hands it to
 * the callback once its arguments check out. Types 1 to 4 and unknown types go to one of two
 * handlers registered in the constructor. The activity is held weakly, and the web flow checks it
 * for null.
 */
package app.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.image2.ValueHolder;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.sdk.open.douyin.ui.DouYinWebAuthorizeActivity;

import auth.AuthHandler;
import app.authorize.WebAuthHandler;
import dispatch.BundleDispatcher;
import app.handler.ResponseCallback;
import app.handler.ResponseHandler;
import app.openapi.base.AwemeResponse;
import app.openapi.base.OpenRequest;
import app.openapi.ability.ShareRequest;
import app.openapi.ability.ShareResponse;
import authutil.AuthLogger;
import parser.AuthRequestParser;
import parser.AuthResponseParser;
import authapi.AuthApi;
import client.SdkClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DouYinOpenApiImpl implements AuthApi {
    /**
     * Keyed by 1 and 2; handleIntent looks up exactly these keys, so both must be registered
     * before any intent is handled, as the constructor does.
     */
    public final Map<Integer, ResponseHandler> handlerMap = new HashMap<>(2);
    public final SdkClient sdkClient;
    public final AuthHandler clientConfig;
    public final AwemeCheckHelper checkHelper;
    public final ClickSpan liteCheckHelper;
    /**
     * Weak so this object does not keep the activity alive; get() may return null once it is gone.
     */
    public final WeakReference<Activity> activityRef;

    public DouYinOpenApiImpl(Activity activity, String clientKey) {
        Context context = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        ValueHolder valueHolder = new ValueHolder(clientKey);
        SdkClient client = new SdkClient(context, (String) valueHolder.key);
        client.valueHolder = valueHolder;
        sdkClient = client;
        clientConfig = new AuthHandler(clientKey);
        checkHelper = new AwemeCheckHelper(context);
        liteCheckHelper = new ClickSpan(activityRef.get(), valueHolder);
        // 挂载回调
        handlerMap.put(1, new WebAuthHandler());
        // Handler 1 serves types 1, 2 and any unknown type in handleIntent; handler 2 serves types
        // 3 and 4.
        handlerMap.put(2, new BundleDispatcher());
    }

    public boolean authorize(Authorization.Request request) {
        if (checkHelper.isAppSupportAuthorization()) {
            boolean fullState = clientConfig.authorize(activityRef.get(), request,
                    "com.ss.android.ugc.aweme", checkHelper.getRemoteAuthEntryActivity(), "douyinapi.DouYinEntryActivity", "opensdk-china-external", "0.1.9.4"
            );
            // A failed full app attempt falls through to the lite and web flows.
            if (fullState) return true;
        }
        // The lite app is tried only when the request opts in through isSupportLite; otherwise
        // control goes straight to the web flow.
        if (request.isSupportLite) {
            if (liteCheckHelper.isAppSupportAuthorization()) {
                boolean state = clientConfig.authorize(activityRef.get(), request,
                        "com.ss.android.ugc.aweme.lite", liteCheckHelper.getRemoteAuthEntryActivity(), "douyinapi.DouYinEntryActivity", "opensdk-china-external", "0.1.9.4"
                );
                if (state) return true;
            }
        }
        // 网页授权
        Activity activity = activityRef.get();
        // The web flow needs a live activity to build and start the intent, so a collected
        // activity ends authorize with false.
        if (activity == null) {
            AuthLogger.log("AuthImpl", "authorizeWeb: activity is null");
        } else if (!request.checkArgs()) {
            AuthLogger.log("AuthImpl", "authorizeWeb: checkArgs fail");
        } else {
            Bundle bundle = new Bundle();
            request.toBundle(bundle);
            // Client key and caller package are added next to the request's own fields so the web
            // activity receives them in one bundle.
            bundle.putString("_bytedance_params_client_key", clientConfig.clientKey);
            bundle.putString("_bytedance_params_type_caller_package", activity.getPackageName());
            Intent intent = new Intent(activity, DouYinWebAuthorizeActivity.class);
            intent.putExtras(bundle);
            // If a web authorize activity is already in the task, the activities above it are
            // closed rather than a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A failed start is logged and ends with false rather than throwing to the caller.
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                AuthLogger.log("AuthImpl", "authorizeWeb: fail to startActivity", e);
            }
        }
        return false;
    }

    public boolean handleIntent(Intent intent, ResponseCallback callback) {
        // Without a callback nothing can be reported; a null intent or one without extras is
        // passed to onBadIntent and yields false.
        if (null == callback) return false;
        if (null == intent) {
            callback.onBadIntent(intent);
            return false;
        }
        if (null == intent.getExtras()) {
            callback.onBadIntent(intent);
            return false;
        }
        Bundle extras = intent.getExtras();
        int intType = extras.getInt("_bytedance_params_type");
        // A zero from the first key means it is absent, so the second key is read; if neither is
        // set the type stays 0 and reaches the default branch.
        if (0 == intType) {
            intType = extras.getInt("_aweme_open_sdk_params_type");
        }
        // In cases 5 to 10 an object that fails checkArgs breaks out and the method returns false
        // without notifying the callback.
        switch (intType) {
            case 5:
                OpenRequest opRequest = new AuthRequestParser(extras);
                if (opRequest.checkArgs()) {
                    callback.onRequest(opRequest);
                    return true;
                }
                break;
            case 6:
                AwemeResponse opResponse = new AuthResponseParser(extras);
                if (opResponse.checkArgs()) {
                    callback.onResponse(opResponse);
                    return true;
                }
                break;
            case 7:
                OpenRecord.Request opRecordReq = new OpenRecord.Request(extras);
                if (opRecordReq.checkArgs()) {
                    callback.onRequest(opRecordReq);
                    return true;
                }
                break;
            case 8:
                AwemeResponse opRecordResp = new OpenRecord.Response(extras);
                if (opRecordResp.checkArgs()) {
                    callback.onResponse(opRecordResp);
                    return true;
                }
                break;
            case 9:
                ShareRequest shareReq = new ShareRequest(extras);
                if (shareReq.checkArgs()) {
                    callback.onRequest(shareReq);
                    return true;
                }
                break;
            case 10:
                AwemeResponse shareResp = new ShareResponse(extras);
                if (shareResp.checkArgs()) {
                    callback.onResponse(shareResp);
                    return true;
                }
                break;
            case 1:
            case 2:
                return handlerMap.get(1).dispatch(intType, extras, callback);
            case 3:
            case 4:
                return handlerMap.get(2).dispatch(intType, extras, callback);
            default:
                AuthLogger.log("DouYinOpenApiImpl", "handleIntent: unknown type " + intType);
                // unknown types still go to the first handler
                return handlerMap.get(1).dispatch(intType, extras, callback);
        }
        return false;
    }
}
