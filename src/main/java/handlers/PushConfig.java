/*
 * Builds each incoming notification with the default Umeng notification as a starting point.
 */
package handlers;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import push.PushCallback;

/** Lets the app's push callback build the notification of each arriving Umeng message. */
public class PushConfig extends UmengMessageHandler {
    public final Application application;
    public final PushCallback callback;

    public PushConfig(Application application, PushCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public Notification getNotification(Context context, UMessage message) {
        // The parent class builds its default notification first; the callback receives it with
        // the raw message, and whatever it returns is shown.
        return callback.buildNotification(message.getRaw(), super.getNotification(context, message));
    }
}
