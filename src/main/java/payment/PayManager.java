package payment;

import com.prilanor.android.logcat.Logcat;

import java.util.LinkedHashMap;
import java.util.Map;

/** The payment providers the app has, by class name (OrderManager registers them). */
public final class PayManager {
    public static final Map<String, PayProvider> providers = new LinkedHashMap<>();
    public static final Logcat logcat = new Logcat("PayManager", null);

    private PayManager() {
    }
}
