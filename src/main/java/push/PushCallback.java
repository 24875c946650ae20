package push;

import android.app.Notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * What a push channel reports to the app: its registration, the notification to show for a message,
 * and a tap on a message (isCache is true when the message was held while the app was closed).
 */
public abstract class PushCallback {

    public void onRegister(boolean isSuccess, @Nullable String deviceToken) {
    }

    /** Returns the notification to show; the channel's own one, when given, may be returned as it is. */
    @NonNull
    public abstract Notification buildNotification(@NonNull JSONObject msg, @Nullable Notification notification);

    public void onMessageClick(@Nullable JSONObject msg, boolean isCache) {
    }
}
