/*
 * Process-level helpers: finding the current process's name, telling whether it is the app's main
 * process, checking whether a running process carries the package name, and leaving or restarting
 * the app. getProcessName reads the kernel's cmdline entry for its own pid and falls back to
 * reflection into the framework's application internals only when that read yields nothing.
 * isMainProcess builds on it by comparing that name with the package name. exitToHome and
 * killCurrentProcess end the process outright, while restartApp only starts a fresh launcher task.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppProcess {

    /**
     * Logger tagged with the class's simple name; killCurrentProcess reports failures through it.
     */
    public static final Logcat logger = new Logcat(AppProcess.class.getSimpleName(), null);

    /**
     * 获取当前进程名字
     */
    public static String getProcessName(@NonNull Context context) {
        String name = "";
        try {
            // /proc/<pid>/cmdline holds the process's argument list, and its first entry is the
            // process name.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // cmdline entries end in NUL characters, and trim strips them because it removes every
            // character up to U+0020. A null line throws here and lands in the catch, leaving name
            // empty.
            name = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            name = "";
        }

        /*
         * 利用反射,获得当前进程的名字,一般是包名
         */
        if (TextUtils.isEmpty(name)) {
            try {
                Context appContext = context.getApplicationContext();
                // Each step of this reflective chain can throw or yield null; any failure is
                // printed and leaves name empty, so callers must accept an empty result.
                Field loadedApkField = appContext.getClass().getField("mLoadedApk");
                loadedApkField.setAccessible(true);
                Object loadedApk = loadedApkField.get(appContext);
                if (null != loadedApk) {
                    Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
                    activityThreadField.setAccessible(true);
                    Object activityThread = activityThreadField.get(loadedApk);
                    if (null != activityThread) {
                        name = (String) activityThread.getClass().getDeclaredMethod("getProcessName").invoke(activityThread);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    /**
     * 判断当前app是否在运行中
     *
     * @param context 上下文
     */
    @Deprecated
    public static boolean isAppRunning(@NonNull Context context) {
        String packageName = context.getPackageName();

        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses
                = activityManager == null ? Collections.emptyList() : new ArrayList<ActivityManager.RunningAppProcessInfo>();
        try {
            if (null != activityManager) {
                appProcesses = activityManager.getRunningAppProcesses();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DataKits.isEmpty(appProcesses)) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess == null) {
                continue;
            }
            // Only a whole process name equal to the package name, ignoring case, counts; a
            // process whose name adds a suffix to the package name does not.
            if (packageName.equalsIgnoreCase(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是不是在主进程
     */
    public static boolean isMainProcess(@NonNull Context context) {
        // An empty name from a failed lookup gives false, as does any process whose name differs
        // from the package name.
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * 杀死当前进程
     */
    public static void killCurrentProcess() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        }
    }

    /**
     * 回到设备的桌面
     */
    public static void exitToHome(@NonNull Context context) {
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK is needed because the home activity is started from the
        // application context, outside any activity task.
        mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(mHomeIntent);
        // The process is killed right after the home screen is requested, so the caller never
        // returns from this method.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 重启APP
     */
    public static void restartApp(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // setFlags replaces any flags the launch intent carried, then NEW_TASK is added, since
            // CLEAR_TASK only takes effect together with NEW_TASK. Without a launch intent for the
            // package, nothing happens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
