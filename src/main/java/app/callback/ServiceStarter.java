/*
 * Starts a batch of services from the application context, building one explicit intent per
 * launcher that carries a start_sticker flag and the launcher's extras. Each intent whose start
 * does not throw is stored under the service's canonical class name, so starting the same class
 * again replaces the earlier entry. A failed start is logged, and the loop moves on to the next
 * launcher.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.HashMap;
import java.util.Map;

public final class ServiceStarter {

    public static final Logcat LOG = new Logcat(ServiceStarter.class.getSimpleName(), null);
    /**
     * 常驻守护服务
     */
    public static final Map<String, Intent> intents = new HashMap<>();

    /**
     * 启动常驻服务
     *
     * @param sticker  守护状态
     * @param services 常驻服务
     */
    @UiThread
    public static synchronized void startServices(@NonNull Context context, boolean sticker, @NonNull ServiceLauncher... services) {
        // The method is synchronized on the class, so concurrent callers cannot interleave writes
        // to the shared HashMap, which is not thread-safe.
        for (ServiceLauncher service : services) {
            Intent intent = new Intent();
            intent.setClass(context, service.serviceClass);
            intent.putExtra("start_sticker", sticker);
            for (String key : service.extras.keySet()) {
                intent.putExtra(key, service.extras.get(key));
            }
            try {
                context.getApplicationContext().startService(intent);
                intents.put(service.serviceClass.getCanonicalName(), intent);
                LOG.log(LoggerLevel.ERROR, "start-service: " + service.serviceClass.getCanonicalName());
            } catch (Exception e) {
                LOG.logThrowable(LoggerLevel.ERROR, e);
            }
        }
    }

}
