package payment;

import com.prilanor.android.logcat.Logcat;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in of the payment library's registry (the pay SDKs are not served): the providers the app registers by class name. */
public final class PayManager {
    public static final Map<String, PayProvider> providers = new LinkedHashMap<>();
    public static final Logcat logcat = new Logcat("PayManager", null);

    private PayManager() {
    }
}
