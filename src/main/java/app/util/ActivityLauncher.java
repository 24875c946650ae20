/*
 * Starts other apps through implicit intents: it installs an APK from a file path, checks whether
 * a platform's package is installed, and opens an app store or a browser URL. Failures to start an
 * activity are caught. installApk only prints them, and the other launchers log them and return
 * false.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.system.Platform;

import java.io.File;

/**
 * Activity启动器
 */
public class ActivityLauncher {
    public static final Logcat LOG = new Logcat(ActivityLauncher.class.getSimpleName(), null);

    /**
     * On API 24 and above the file is shared through a content URI whose authority is the package
     * name plus ".provider", so a FileProvider with that authority must be declared. Below API 24
     * a plain file URI is used.
     */
    public static void installApk(@NonNull Context context, String path) {
        File savedFile = new File(path);
        Intent intent = new Intent("android.intent.action.VIEW");
        boolean sdk24 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        intent.addFlags(268435456);
        Uri htmlUri;
        if (sdk24) {
            intent.addFlags(1);
            // getUriForFile sits outside the try, so a path that the provider does not cover
            // throws to the caller instead of being printed.
            htmlUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", savedFile);
        } else {
            htmlUri = Uri.fromFile(savedFile);
        }
        intent.setDataAndType(htmlUri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 检查应用是否安装
     */
    public static boolean isAppInstalled(Context context, Platform platform) {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed; the
        // catch turns that, and any other failure, into false.
        String packageName = platform.getPackageName();
        boolean installed = false;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                installed = true;
            }
            return installed;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开应用商店，url不为空时改用浏览器打开url
     *
     * @param context {@link Context}
     * @param packageName 包名
     * @param url 下载地址，不为空时使用浏览器打开
     */
    public static boolean openAppStore(@NonNull Context context, @NonNull String packageName, @Nullable String url) {
        Intent intent;
        try {
            // A non-empty url takes precedence over the package name, and the browser's result is
            // returned as is.
            if (!TextUtils.isEmpty(url)) {
                return openBrowser(context, url);
            }
            if (TextUtils.isEmpty(packageName)) {
                intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.APP_MARKET");
            } else {
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + packageName));
            }
            intent.setFlags(268435456);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LoggerLevel level = LoggerLevel.ERROR;
            LOG.log(level, e);
            LOG.log(level, "No app store found.");
            return false;
        }
    }

    /**
     * 使用系统浏览器打开一个url
     */
    public static boolean openBrowser(Context context, String url) {
        // Any URI that Uri.parse accepts is sent. If no browsable activity matches, startActivity
        // throws, and the exception is logged and false is returned.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.addFlags(268435456);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.log(LoggerLevel.ERROR, e);
            return false;
        }
    }
}
