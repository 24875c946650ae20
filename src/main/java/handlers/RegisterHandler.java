/*
 * Turns both outcomes of push registration into one onRegister call on the app's callback.
 */
package handlers;

import android.app.Application;

import com.umeng.message.api.UPushRegisterCallback;

import push.PushCallback;

/** Hands the Umeng push registration result to the app's push callback. */
public class RegisterHandler implements UPushRegisterCallback {
    public final Application application;
    public final PushCallback callback;

    public RegisterHandler(Application application, PushCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String deviceToken) {
        callback.onRegister(true, deviceToken);
    }

    @Override
    public void onFailure(String errCode, String errDesc) {
        // The error code and description are not passed on: the callback gets false and a null
        // token.
        callback.onRegister(false, null);
    }
}
