package app.mvp;

import com.prilanor.android.app.core.ViewComponent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps which component each bound model or presenter belongs to, until it is unbound.
 */
public final class PresenterBinder {

    private static final Map<Object, ViewComponent> bindings = new WeakHashMap<>();

    private PresenterBinder() {
    }

    public static synchronized void bind(Object target, ViewComponent component) {
        bindings.put(target, component);
    }

    public static synchronized void unbind(Object target) {
        bindings.remove(target);
    }
}
