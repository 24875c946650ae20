/*
 * Reads device and display facts for layout and ROM-specific behaviour: navigation and status bar
 * sizes, screen size, display cutout insets, ROM tag, device brand, user agent and VM multidex
 * support. System properties are read through reflection on the hidden SystemProperties class. Any
 * failure falls back to a default value instead of throwing. getRomName does no caching and is
 * re-evaluated by each check that calls it, including getCutoutRect on older releases.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.ReflectType;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    public static final Logcat LOG = new Logcat(DeviceUtils.class.getSimpleName(), null);
    public static HashMap<String, String> cache = new HashMap<>();

    /**
     * Assumes a navigation bar unless the app area reaches the real screen edge. In portrait, if
     * the real height is 2400 and the visible frame bottom is 2400, it returns false; a bottom of
     * 2274 returns true. A content view that is not laid out yet has width 0, so in landscape it
     * reports a bar.
     */
    public static boolean hasNavBar(@NonNull Context context, @NonNull Window window) {
        boolean hasNavBar = true;
        Point screenSize = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(screenSize);
        }
        View decorView = window.getDecorView();
        int currentOrientation = context.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == currentOrientation) {
            if (screenSize.x == decorView.findViewById(Window.ID_ANDROID_CONTENT).getWidth()) {
                hasNavBar = false;
            }
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            if (rect.bottom == screenSize.y) {
                hasNavBar = false;
            }
        }
        return hasNavBar;
    }

    /**
     * Above API 25, values come from system properties. Otherwise build.prop under the root
     * directory is parsed. The result is "emui", "flyme" or an empty string. An IOException while
     * reading the file is printed and leaves the empty result.
     */
    public static String getRomName() {
        int sdk = Build.VERSION.SDK_INT;
        String rom = "";
        String emui = "emui";
        String flyme = "flyme";
        if (sdk > 25) {
            if (!TextUtils.isEmpty(getSystemProperty("", rom)) || !TextUtils.isEmpty(getSystemProperty("", rom)) || !TextUtils.isEmpty(getSystemProperty("ro.miui.internal.storage", rom))) {
                return "";
            }
            if (!TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level", rom)) || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", rom)) || !TextUtils.isEmpty(getSystemProperty("ro.confg.hw_systemversion", rom))) {
                return emui;
            }
            if (getSystemProperty("ro.build.display.id", rom).contains(flyme)) {
                return flyme;
            }
        } else {
            try {
                Properties properties = new Properties();
                properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                if (properties.getProperty("", null) != null || properties.getProperty("", null) != null || properties.getProperty("ro.miui.internal.storage", null) != null) {
                    return "";
                }
                if (properties.getProperty("ro.build.hw_emui_api_level", null) != null || properties.getProperty("ro.build.version.emui", null) != null || properties.getProperty("ro.confg.hw_systemversion", null) != null) {
                    return emui;
                }
                if (getSystemProperty("ro.build.display.id", rom).contains(flyme)) {
                    return flyme;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rom;
    }

    /**
     * The Rect holds insets (left, top, right, bottom), not a position. On Android 9 and above it
     * returns null until the decor view has root insets, the cutout's safe insets when a cutout is
     * present, and an empty Rect when there is none.
     */
    @Nullable
    public static Rect getCutoutRect(@NonNull Window window) {
        Context context = window.getContext();
        boolean containsCutout;
        if (AppVersion.isAtLeastAndroid9()) {
            WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
            if (windowInsets == null) {
                return null;
            }
            DisplayCutout cutout = windowInsets.getDisplayCutout();
            if (cutout != null) {
                return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
            }
            return new Rect();
        }
        // Older releases are asked through brand and ROM checks in order, and only the first match
        // is consulted. Any reflection failure counts as no cutout.
        try {
            if (isVivo()) {
                containsCutout = (boolean) ReflectType.fromName("android.util.FtFeature").invokeStatic("isFeatureSupport", Integer.valueOf(32));
            } else if (isOppo()) {
                containsCutout = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } else if (isRomUnknown()) {
                containsCutout = ((Integer) ReflectType.fromName("android.os.SystemProperties").invokeStatic("getInt", "", Integer.valueOf(0))).intValue() == 1;
            } else if ("emui".equals(getRomName())) {
                containsCutout = (boolean) ReflectType.fromName("com.huawei.android.util.HwNotchSizeUtil").invokeStatic("hasNotchInScreen");
            } else {
                containsCutout = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            containsCutout = false;
        }
        // The vendor checks give only yes or no, so the insets fall back to the status bar height
        // on top and the navigation bar height at the bottom.
        if (containsCutout) {
            return new Rect(0, getStatusBarHeight(context), 0, getNavigationBarHeight(context));
        }
        return new Rect();
    }

    public static int getNavigationBarHeight(@NonNull Context context) {
        int dimensionPixelSize = 0;
        try {
            // Only the presence of the config resource is tested. If its id is 0, the height is 0;
            // otherwise the navigation_bar_height dimension is read in pixels.
            int identifier = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            if(identifier == 0) return 0;
            identifier = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            dimensionPixelSize = context.getResources().getDimensionPixelSize(identifier);
        } catch (Exception e) {
            LOG.log(LoggerLevel.ERROR, e);
        }
        return dimensionPixelSize;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the application display area, which can be smaller than the real size
        // that hasNavBar reads with getRealSize.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static Size2D getScreenSize(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        wm.getDefaultDisplay().getSize(screenSize);
        return new Size2D(screenSize.x, screenSize.y);
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // A missing resource gives id 0, which makes getDimensionPixelSize throw; the catch
            // logs it and the height stays 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            LOG.log(LoggerLevel.ERROR, e);
        }
        return statusBarHeight;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            // The receiver is ignored because get is static. Any reflection or invocation failure
            // returns defaultValue.
            return (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getUserAgent() {
        // Returns an empty string when the http.agent property is unset.
        return System.getProperty("http.agent", "");
    }

    public static boolean isOppoOrVivo() {
        return isOppo() || isVivo();
    }

    public static boolean isFlyme() {
        return "flyme".equals(getRomName());
    }

    public static boolean isRomUnknown() {
        return "".equals(getRomName());
    }

    public static boolean isOppo() {
        return Build.BRAND.equalsIgnoreCase("oppo");
    }

    /**
     * When the version matches, capture groups 1 and 2 are parsed as major and minor; both major
     * >= 2 and minor >= 1 must hold, so "2" and "1" give true. Non-numeric groups are logged at
     * DEBUG and leave false, and the result is logged at INFO either way.
     */
    public static boolean supportsMultidex() {
        boolean success = false;
        String version = System.getProperty("java.vm.version");
        if (!TextUtils.isEmpty(version)) {
            Matcher matcher = Pattern.compile("").matcher(version);
            if (matcher.matches()) {
                try {
                    int major = Integer.parseInt(matcher.group(1));
                    int minor = Integer.parseInt(matcher.group(2));
                    success = major >= 2 && minor >= 1;
                } catch (NumberFormatException e) {
                    LOG.log(LoggerLevel.DEBUG, e);
                }
            }
        }
        LOG.log(LoggerLevel.INFO, "VM with version " + version + (success ? " has multidex support" : " does not have multidex support"));
        return success;
    }

    public static boolean isVivo() {
        return Build.BRAND.equalsIgnoreCase("vivo");
    }
}
