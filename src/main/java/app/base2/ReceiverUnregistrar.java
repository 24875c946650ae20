/*
 * Holds one listener instance and removes it from the broadcast manager for a given component's
 * application context. Any exception thrown during removal is logged and not rethrown.
 */
package app.base2;

import com.prilanor.android.app.BroadcastManager;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.logcat.Logcat;

import org.jetbrains.annotations.NotNull;

/**
 * 注销组件的广播监听
 */
public final class ReceiverUnregistrar {

    @NotNull
    public final Logcat logger = new Logcat(this.getClass().getSimpleName(), null);

    @NotNull
    public final BroadcastManager.EventListener receiver = new BackgroundHintReceiver(this);

    public ViewComponent component;

    public void unregister(@NotNull ViewComponent component) {
        try {
            // 从两个监听列表中移除
            BroadcastManager.getInstance(component.getAppContext()).removeListener(receiver);
        } catch (Exception e) {
            // Failures are only logged, so the caller gets no signal that removal did not happen.
            logger.error("unregister failure: " + e.getMessage());
        }
    }
}
