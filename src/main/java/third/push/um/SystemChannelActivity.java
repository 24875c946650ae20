/*
 * Activity opened from a system-channel notification click. onMessage parses the intent body into
 * message, then posts either finish or dispatchMessage to the main-thread handler. dispatchMessage
 * hands the raw JSON to every registered provider's callback and then closes the activity. The
 * screen shows only a layout with hidden navigation and no transition animation.
 */
package third.push.um;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.push.R;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import push.PushProvider;
import push.PushRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemChannelActivity extends UmengNotifyClickActivity {
    public static final int defaultMode;

    /**
     * Main-looper handler, so finish and dispatch run on the UI thread after onMessage returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public UMessage message;

    static {
        defaultMode = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_third_push);
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        try {
            String data = intent.getStringExtra("body");
            message = new UMessage(new JSONObject(data));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        } finally {
            // Runs even when parsing failed. message then keeps any earlier value, which is null
            // on a first call, and in that case the activity just finishes.
            if (!PushRegistry.hasProviders() || message == null || message.extra == null || message.extra.isEmpty()) {
                handler.post(this::finish);
            }
            else {
                handler.post(() -> dispatchMessage(this));
            }
        }
    }

    @Override
    public void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * The second argument to onMessageClick is always true here. An exception from one callback
     * ends the loop, and the activity still finishes.
     */
    public static void dispatchMessage(SystemChannelActivity activity) {
        JSONObject msg = activity.message.getRaw();
        Logcat logger = PushRegistry.logcat;
        try {
            for (Map.Entry<String, PushProvider> entry : PushRegistry.providers.entrySet()) {
                ((PushProvider) entry.getValue()).mCallback.onMessageClick(msg, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
