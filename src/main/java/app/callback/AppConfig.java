/*
 * Holds app configuration in a SharedPreferences file named config.ini, wrapped in
 * StringPreferences, behind a static instance that is created from the ApplicationBase instance
 * when the class first loads. The constructor reads two flags once: whether initialization was
 * ever marked, and whether the current version name was recorded. markInitialized writes both keys
 * but does not update the fields of an instance that already exists. The static get and put
 * helpers all go through that instance.
 */
package app.callback;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ApplicationBase;
import com.prilanor.android.data.StringPreferences;
import com.prilanor.android.logcat.Logcat;

import app.util.AppVersion;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    public static AppConfig instance;
    public final StringPreferences preferences;

    public static final Map<String, String> memoryCache = new HashMap<>();
    public final Application application;

    public boolean versionMatched;
    public boolean initialized;

    private static final Logcat _log = new Logcat(AppConfig.class.getSimpleName(), null);

    public AppConfig(Application application) {
        this.application = application;
        preferences = new StringPreferences(this.application.getSharedPreferences("config.ini", 0));

        initialized = preferences.contains("initialized");
        // A new version name gives a new key, so versionMatched stays false until markInitialized
        // runs under that name.
        versionMatched = preferences.contains("version" + AppVersion.getVersionName(application));
    }

    @SuppressWarnings("all")
    public static <T extends Serializable> T getPreference(@NonNull String key, @NonNull Class<T> type, @Nullable T defVal) {
        return instance.preferences.get(key, type, defVal);
    }

    public static void putPreference(@NonNull String key, Serializable value) {
        instance.preferences.put(key, value);
    }

    public static void markInitialized() {
        instance.preferences.put("initialized", true);
        String ver = "version" + AppVersion.getVersionName(instance.application);
        instance.preferences.put(ver, true);
    }

    static {
        instance = new AppConfig(ApplicationBase.getInstance());
    }

}
