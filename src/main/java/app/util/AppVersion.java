/*
 * Reads this package's version code and name from the PackageManager, and offers SDK-level checks
 * and a dotted version comparison. getVersionCode picks the long or int code through
 * isAtLeastAndroid9, and AndroidKits.isKeyboardShown relies on isAtLeastAndroid6. Package lookup
 * failures are logged and give an empty string.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

/**
 * 获取APP版本信息
 */
public class AppVersion {

    /**
     * Logger for package lookup failures in the two version getters.
     */
    public static final Logcat logger = new Logcat(AppVersion.class.getSimpleName(), null);

    public static String getVersionCode(Context context) {
        String appPkgName = context.getPackageName();
        String versionCode = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(appPkgName, 0);
            // getLongVersionCode exists only from API 28, hence the branch; older releases read
            // the int versionCode field.
            if (isAtLeastAndroid9()) {
                versionCode = String.valueOf(pinfo.getLongVersionCode());
            } else {
                versionCode = String.valueOf(pinfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger.log(LoggerLevel.ERROR, e);
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        String appPkgName = context.getPackageName();
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(appPkgName, 0);
            // Holds whatever versionName the package declares, which may be null; only a lookup
            // failure leaves the empty string.
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.log(LoggerLevel.ERROR, e);
        }

        return versionName;
    }

    public static boolean isTargetSdkAtLeast30(@NonNull Context context) {
        int tarSdk = context.getApplicationInfo().targetSdkVersion;
        int ver = android.os.Build.VERSION.SDK_INT;
        // True only when both the app's targetSdkVersion and the running device's SDK level are 30
        // or more.
        return tarSdk >= 30 && ver >= 30;
    }

    /**
     * Compares dot-separated numeric versions segment by segment and returns at the first segment
     * that differs. Example: "1.2.3" against "1.10.0" finds 1 = 1, then 2 < 10, so true. Equal
     * versions, different segment counts such as "1.2" against "1.2.1", empty input and
     * non-numeric segments, whose parse error is caught, all give false.
     */
    public static boolean isVersionLower(String thizVersion, String thatVersion) {
        try {
            if (TextUtils.isEmpty(thizVersion) || TextUtils.isEmpty(thatVersion)) {
                return false;
            }
            String[] thizs = thizVersion.split("\\.");
            String[] thats = thatVersion.split("\\.");
            if (thizs.length != thats.length) {
                return false;
            }
            for (int i = 0; i < thizs.length; i++) {
                if (Integer.parseInt(thizs[i]) != Integer.parseInt(thats[i])) {
                    return Integer.parseInt(thizs[i]) < Integer.parseInt(thats[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAtLeastAndroid6() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastAndroid8() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastAndroid9() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
