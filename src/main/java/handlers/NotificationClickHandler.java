/*
 * Passes custom-action notification taps to the push callback as the message's raw content.
 */
package handlers;

import android.app.Application;
import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import push.PushCallback;

/** Hands a tap on an Umeng notification to the app's push callback. */
public class NotificationClickHandler extends UmengNotificationClickHandler {
    public final Application application;
    public final PushCallback callback;

    public NotificationClickHandler(Application application, PushCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage message) {
        // The raw message goes to the callback with false as the second argument.
        callback.onMessageClick(message.getRaw(), false);
    }
}
