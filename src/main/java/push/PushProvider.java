package push;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.third.common.Config;

import java.util.Map;

/**
 * One push channel (an SDK). preInit may run before the privacy consent, init only after it; the
 * callback given to init receives the channel's messages and is kept in mCallback.
 */
public abstract class PushProvider {

    public PushCallback mCallback;

    public void preInit(@NonNull Context context, Config config) {
    }

    public abstract void init(@NonNull Application application, Config config, @NonNull PushCallback callback);

    public void onAppStart(@NonNull Context context) {
    }

    public void addTags(@NonNull Context context, String... tags) {
    }

    public void registerAlias(@NonNull Context context, Map<String, String> alias) {
    }

    public abstract String getDeviceToken(@NonNull Context context);
}
