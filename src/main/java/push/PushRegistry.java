package push;

import com.prilanor.android.logcat.Logcat;

import java.util.LinkedHashMap;
import java.util.Map;

/** The push channels set up in this process, by class name. */
public final class PushRegistry {

    public static final Logcat logcat = new Logcat("PushRegistry", null);

    public static final Map<String, PushProvider> providers = new LinkedHashMap<>();

    private PushRegistry() {
    }

    public static boolean hasProviders() {
        return !providers.isEmpty();
    }
}
