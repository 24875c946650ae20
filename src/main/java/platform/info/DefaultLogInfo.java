/*
 * Describes the app and device as plain strings, with one shared INSTANCE.
 */
package platform.info;

import android.os.Build;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ApplicationBase;

import java.util.Locale;

import app.util.AppVersion;

/**
 * The running app and device, as the log files describe them.
 */
public final class DefaultLogInfo implements LogInfo {

    public static final DefaultLogInfo INSTANCE = new DefaultLogInfo();

    @NonNull
    @Override
    public String getVersionName() {
        ApplicationBase app = ApplicationBase.getInstance();
        String name = null == app ? null : AppVersion.getVersionName(app);
        // Empty, not null, when there is no application instance or no version name.
        return null == name ? "" : name;
    }

    @NonNull
    @Override
    public String getDeviceName() {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @NonNull
    @Override
    public String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @NonNull
    @Override
    public String getLocale() {
        // The default locale in Locale.toString form, such as "en_US".
        return Locale.getDefault().toString();
    }
}
